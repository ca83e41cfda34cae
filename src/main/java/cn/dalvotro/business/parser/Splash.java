/*
 * A serializable launch-screen entry whose fields are private and reached through getters and
 * setters. readFields maps the splash_* and if_skip keys, toJson writes them back under the same
 * names, and the static helpers convert single objects and arrays.
 */
package cn.dalvotro.business.parser;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 启动页
 * 
 * 
 */
public class Splash implements Serializable {
	private static final long serialVersionUID = 6713955018338074427L;

	// 标题
	private String title;

	// 跳转链接
	private String redirectionUrl;

	// 图标
	private String icon;

	// 停留时长
	private int duration;

	// 是否可跳过
	private int ifSkip;

	public Splash() {
	}

	/**
	 * A null title, link or icon set through the setters drops its key from the output, since put
	 * removes a mapping given null.
	 */
	public JSONObject toJson() {
		JSONObject o = new JSONObject();
		try {
			o.put("splash_title", this.title);
			o.put("splash_redirection_url", this.redirectionUrl);
			o.put("splash_icon", this.icon);
			o.put("splash_duration", this.duration);
			o.put("if_skip", this.ifSkip);

		} catch (JSONException e) {
			e.printStackTrace();
		}
		return o;
	}

	public void readFields(JSONObject o) {
		this.title = o.optString("splash_title", "");
		this.redirectionUrl = o.optString("splash_redirection_url", "");
		this.icon = o.optString("splash_icon", "");
		// A missing duration defaults to 3 and a missing if_skip to 1, so an empty object yields
		// duration 3 and ifSkip 1.
		this.duration = o.optInt("splash_duration", 3);
		this.ifSkip =o.optInt("if_skip", 1);
	}

	public void setTitle(String title){
		this.title = title;
	}
	
	public String getIcon() {
		return icon;
	}

	public String getRedirectionUrl() {
		return redirectionUrl;
	}

	public String getTitle() {
		return title;
	}

	public int getDuration() {
		return duration;
	}

	public void setRedirectionUrl(String redirectionUrl){
		this.redirectionUrl = redirectionUrl;
	}
	
	
	public void setDuration(int duration){
		this.duration = duration;
	}
	
	/**
	 * A null array returns null. Non-object entries make getJSONObject throw; each is logged and
	 * skipped.
	 */
	public static List<Splash> fromJsonArray(JSONArray array) {
		if (array == null) {
			return null;
		}

		List<Splash> snapshotItems = new ArrayList<Splash>();
		for (int index = 0; index < array.length(); index++) {
			try {
				JSONObject o = array.getJSONObject(index);
				if (o != null) {
					Splash item = new Splash();
					item.readFields(o);
					snapshotItems.add(item);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

		return snapshotItems;
	}

	public int getIfSkip(){
		return ifSkip;
	}
	
	public static Splash fromJson(JSONObject o) {
		if (o == null) {
			return null;
		}

		Splash item = new Splash();
		item.readFields(o);

		return item;
	}

	/**
	 * A null list gives an empty array, while fromJsonArray maps a null array to null.
	 */
	public static JSONArray toJsonArray(List<Splash> items) {
		JSONArray array = new JSONArray();
		if (items != null) {
			for (Splash item : items) {
				array.put(item.toJson());
			}
		}

		return array;
	}

	public void setIcon(String icon) {
		this.icon = icon;
	}

	public void setIfSkip(int ifSkip) {
		this.ifSkip = ifSkip;
	}
}
