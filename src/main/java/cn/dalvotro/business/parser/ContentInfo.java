/*
 * A serializable content item converted to and from JSON with snake_case keys. readFields fills
 * scalar fields, using defaults for missing keys, and hands nested lists to ContentResource,
 * CourseAttribute and CommentSummary. fromJson and fromJsonArray wrap readFields, while toJson and
 * toJsonArray write the same shape back.
 */
package cn.dalvotro.business.parser;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 内容的数据项
 * 
 * 
 */
public class ContentInfo implements Serializable {
	private static final long serialVersionUID = -3360401520540763398L;

	// 内容id
	public long contentId;

	// 内容名称
	public String contentName;

	// 内容描述
	public String contentDesc;

	// 内容图标
	public String contentIcon;

	// 内容顺序号
	public long contentOrder;

	// 内容外在类型
	public int contentOuterType;

	// 内容内在类型
	public int contentInnerType;

	// 发布时间
	public long publishTime;

	// 关注度
	public long attentionDegree;

	// 资源列表
	public List<ContentResource> resources;

	// 内容属性
	public List<CourseAttribute> attrs;

	// 评论信息
	public List<CommentSummary> commentInfo;

	public ContentInfo() {

	}

	public JSONObject toJson() {
		JSONObject o = new JSONObject();
		try {
			o.put("content_id", this.contentId);
			// These null checks matter only for values assigned directly, since readFields stores
			// "" for absent strings.
			if (this.contentName != null) {
				o.put("content_name", this.contentName);
			}
			if (this.contentDesc != null) {
				o.put("content_desc", this.contentDesc);
			}
			if (this.contentIcon != null) {
				o.put("content_icon", this.contentIcon);
			}
			o.put("content_order", this.contentOrder);
			o.put("content_outer_type", this.contentOuterType);
			o.put("content_inner_type", this.contentInnerType);
			o.put("publish_time", this.publishTime);
			o.put("attention_degree", this.attentionDegree);
			// A null resources list is written as an empty array by ContentResource.toJsonArray.
			o.put("content_resource",
					ContentResource.toJsonArray(this.resources));
			o.put("content_attr", CourseAttribute.toJsonArray(this.attrs));
			// Only the first comment summary is written. With no summaries the value is null, and
			// org.json's put then removes the key instead of storing it.
			o.put("comment_info", this.commentInfo != null && !this.commentInfo.isEmpty()
					? this.commentInfo.get(0).toJson() : null);

		} catch (JSONException e) {
			e.printStackTrace();
		}
		return o;
	}

	public void readFields(JSONObject o) {
		this.contentId = o.optLong("content_id", 0);
		this.contentName = o.optString("content_name", "");
		this.contentDesc = o.optString("content_desc", "");
		this.contentIcon = o.optString("content_icon", "");
		this.contentOrder = o.optLong("content_order", 0);
		this.contentOuterType = o.optInt("content_outer_type", 0);
		this.contentInnerType = o.optInt("content_inner_type", 0);
		this.publishTime = o.optLong("publish_time", 0);
		this.attentionDegree = o.optLong("attention_degree", 0);
		// contentId is read first because it is passed down here and overwrites each resource's
		// own content_id.
		this.resources = ContentResource.listFromJson(
				o.optJSONArray("content_resource"), this.contentId);
		this.attrs = CourseAttribute.parseList(o.optJSONArray("content_attr"));
		this.commentInfo = CommentSummary.parseAsList(o
				.optJSONObject("comment_info"));
	}

	public static ContentInfo fromJson(JSONObject o) {
		if (o == null) {
			return null;
		}

		ContentInfo item = new ContentInfo();
		item.readFields(o);

		return item;
	}

	/**
	 * A null array gives null, not an empty list. Entries that are not objects are skipped, so the
	 * result can be shorter than the array.
	 */
	public static List<ContentInfo> fromJsonArray(JSONArray array) {
		if (array == null) {
			return null;
		}

		List<ContentInfo> items = new ArrayList<ContentInfo>();
		for (int index = 0; index < array.length(); index++) {
			ContentInfo item = fromJson(array.optJSONObject(index));
			if (item != null) {
				items.add(item);
			}
		}

		return items;
	}

	/**
	 * Unlike fromJsonArray, a null list yields an empty array.
	 */
	public static JSONArray toJsonArray(List<ContentInfo> items) {
		JSONArray array = new JSONArray();
		if (items != null) {
			for (ContentInfo item : items) {
				array.put(item.toJson());
			}
		}

		return array;
	}

}
