/*
 * A serializable resource record attached to a content item, converted between fields and
 * snake_case JSON. readFields reads every key with a 0 or "" fallback, and toJson writes the keys
 * back. listFromJson builds a list from an array and stamps each element with the owning content's
 * id; toJsonArray turns a list back into an array.
 */
package cn.dalvotro.business.parser;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 内容的资源
 *
 */
public class ContentResource  implements Serializable {
	private static final long serialVersionUID = -8674634669502506146L;

	// 内容id
	public long contentId;

	// 资源id
	public long resourceId;

	// 资源名
	public String resourceName;

	// 资源图标
	public String resourceIcon ; 

	// 资源链接
	public String resourceLink;

	// 资源类型
	public int resourceKind;
	
	// 资源顺序号
	public long resourceOrder; 

	// 发布时间
	public long publishTime ;

	// 扩展属性1
	public String resourceExt1;

	// 扩展属性2
	public String resourceExt2;

	// 授权
	public int ifHaveAuth ;

	// 资源来源
	public String resourceSource;
	
	// 是否外链
	public int ifExternalLink;
	
	// 打开方式
	public int resourceOutOpen;

	// 资源子渠道ID
	public long resourceSubchnlId;

	// 子渠道名称
	public String resourceSubchnlName;
	
	public int resourcePortrait;
	
	public ContentResource() {

	}


	/**
	 * Strings read here are never null, so for objects built this way toJson writes every key
	 * back.
	 */
	public void readFields(JSONObject o) {
		this.contentId = o.optLong("content_id", 0);
		this.resourceId = o.optLong("resource_id", 0);
		this.resourceName = o.optString("resource_name", "");
		this.resourceIcon = o.optString("resource_icon", "");
		this.resourceLink = o.optString("resource_link", "");
		this.resourceKind = o.optInt("resource_kind", 0);
		this.resourceOrder = o.optLong("resource_order", 0);
		this.publishTime = o.optLong("publish_time", 0);
		this.resourceExt1  = o.optString("resource_ext_1", "");
		this.resourceExt2 = o.optString("resource_ext_2", "");
		this.ifHaveAuth = o.optInt("if_have_auth", 0);
		this.resourceSource = o.optString("resource_source", "");
		this.ifExternalLink = o.optInt("if_external_link", 0);
		this.resourceOutOpen = o.optInt("resource_out_open", 0);
		this.resourceSubchnlId = o.optLong("resource_subchnl_id", 0);
		this.resourceSubchnlName =o.optString("resource_subchnl_name", "");
		this.resourcePortrait = o.optInt("resource_portrait", 0);
	}

	public JSONObject toJson() {
		JSONObject o = new JSONObject();
		try {
			o.put("content_id", this.contentId);
			o.put("resource_id", this.resourceId);
			// A null string leaves its key out. resource_subchnl_name below has no check, but
			// org.json's put with a null value also removes the key.
			if (this.resourceName != null) {
				o.put("resource_name", this.resourceName);
			}
			if (this.resourceIcon != null) {
				o.put("resource_icon", this.resourceIcon);
			}
			if (this.resourceLink != null) {
				o.put("resource_link", this.resourceLink);
			}
			if (this.resourceExt1 != null) {
				o.put("resource_ext_1", this.resourceExt1);
			}
			if (this.resourceExt2 != null) {
				o.put("resource_ext_2", this.resourceExt2);
			}
			o.put("resource_kind",this.resourceKind);
			o.put("resource_order", this.resourceOrder);
			o.put("publish_time", this.publishTime);
			o.put("if_have_auth", this.ifHaveAuth);
			if (this.resourceSource != null) {
				o.put("resource_source", this.resourceSource);
			}
			o.put("if_external_link",this.ifExternalLink);
			o.put("resource_out_open", this.resourceOutOpen);
			o.put("resource_subchnl_id",this.resourceSubchnlId);
			o.put("resource_subchnl_name", this.resourceSubchnlName);
			o.put("resource_portrait", this.resourcePortrait);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return o;
	}


	/**
	 * The contentId argument replaces the value each element carries in content_id, so an element
	 * with content_id 7 passed contentId 42 ends with 42. A null array returns null, and
	 * non-object entries are skipped.
	 */
	public static List<ContentResource> listFromJson(JSONArray array,long contentId) {
		if (array == null) {
			return null;
		}
		List<ContentResource> items = new ArrayList<ContentResource>();
		for (int index = 0; index < array.length(); index++) {
			JSONObject o = array.optJSONObject(index);
			if(o != null) {
				ContentResource item  = new ContentResource();
				item.readFields(o);
				item.contentId = contentId;
				items.add(item);
			}
		}
		return items;
	}


	/**
	 * A null list gives an empty array, so callers always get a value to put into a parent object.
	 */
	public static JSONArray toJsonArray(List<ContentResource> items) {
		JSONArray array = new JSONArray();
		if (items != null) {
			for (ContentResource item : items) {
				array.put(item.toJson());
			}
		}
		return array;
	}
}
