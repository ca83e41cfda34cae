/*
 * A serializable lesson entry with camelCase JSON keys and a nested course under "contentExt".
 * readFields reads the flat fields with defaults and passes the nested object to
 * CourseInfo.parseCourse; toJson writes the course back through its own toJson.
 */
package cn.dalvotro.business.parser;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 课程
 */
public class Lesson implements Serializable {
	public String url;
	public int len;

	public int duration;
	public String resourceId;
	public int learnProgress; // 学习进度
	public String name; // 名称

	public CourseInfo content;

	public Lesson() {
	}

	public JSONObject toJson() {
		JSONObject o = new JSONObject();
		try {
			o.put("url", this.url);
			o.put("len", this.len);
			o.put("duration", this.duration);
			o.put("resourceId", this.resourceId);
			o.put("learnProgress", this.learnProgress);
			o.put("name", this.name);
			// With no course the value is null, and put then drops the key; a null url, resourceId
			// or name above is dropped the same way.
			o.put("contentExt", this.content != null ? this.content.toJson() : null);
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return o;
	}

	public void readFields(JSONObject o) {
		this.url = o.optString("url", "");
		this.len = o.optInt("len", 0);
		this.duration = o.optInt("duration", 0);
		this.resourceId = o.optString("resourceId", "");
		this.learnProgress = o.optInt("learnProgress", 0);
		this.name = o.optString("name", "");

		this.content = CourseInfo.parseCourse(o.optJSONObject("contentExt"));
	}

	/**
	 * A null array returns null rather than an empty list.
	 */
	public static List<Lesson> fromJsonArray(JSONArray array) {
		if (array == null) {
			return null;
		}

		List<Lesson> snapshotItems = new ArrayList<Lesson>();
		for (int index = 0; index < array.length(); index++) {
			try {
				// getJSONObject throws for a non-object entry; the catch logs it and the loop
				// continues, so bad entries are skipped.
				JSONObject o = array.getJSONObject(index);
				if (o != null) {
					Lesson item = new Lesson();
					item.readFields(o);
					snapshotItems.add(item);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

		return snapshotItems;
	}

	public static Lesson fromJson(JSONObject o) {
		if (o == null) {
			return null;
		}

		Lesson item = new Lesson();
		item.readFields(o);

		return item;
	}

	public static JSONArray toJsonArray(List<Lesson> items) {
		JSONArray array = new JSONArray();
		if (items != null) {
			for (Lesson item : items) {
				array.put(item.toJson());
			}
		}

		return array;
	}
}
