/*
 * A serializable forum post converted between public fields and snake_case JSON. fromJson,
 * fromJsonArray and toJsonArray each go through readFields and toJson for every item.
 */
package cn.dalvotro.business.parser;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 帖子
 * 
 * 
 */
public class Post implements Serializable {
	private static final long serialVersionUID = 6713955018338074427L;

	public long postId;

	public String postType;

	public String postTitle;

	public String postContent;

	public long postDate;

	public String postUserName;

	public String postHeadPortrait;

	public long postCommentCount;

	public int postStatus;
	
	public String areaName;

	public Post() {

	}

	/**
	 * Every field is written, but put removes the mapping for a null string, so such a key is
	 * absent from the output.
	 */
	public JSONObject toJson() {
		JSONObject o = new JSONObject();
		try {
			o.put("post_id", this.postId);
			o.put("post_type", this.postType);
			o.put("post_title", this.postTitle);
			o.put("post_content", this.postContent);
			o.put("post_date", this.postDate);
			o.put("post_user_name", this.postUserName);
			o.put("post_head_portrait", this.postHeadPortrait);
			o.put("post_comment_count", this.postCommentCount);
			o.put("post_status", this.postStatus);
			o.put("area_name", this.areaName);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return o;
	}

	/**
	 * Absent keys fall back to 0 or "", so a post read here has no null strings and writes every
	 * key back.
	 */
	public void readFields(JSONObject o) {
		this.postId = o.optLong("post_id", 0);
		this.postType = o.optString("post_type", "");
		this.postTitle = o.optString("post_title", "");
		this.postContent = o.optString("post_content", "");
		this.postDate = o.optLong("post_date", 0);
		this.postUserName = o.optString("post_user_name", "");
		this.postHeadPortrait = o.optString("post_head_portrait", "");
		this.postCommentCount = o.optLong("post_comment_count", 0);
		this.postStatus = o.optInt("post_status", 0);
		this.areaName = o.optString("area_name", "");
	}

	/**
	 * A null array returns null. A non-object entry makes getJSONObject throw; that is logged and
	 * skipped, so the list can be shorter than the array.
	 */
	public static List<Post> fromJsonArray(JSONArray array) {
		if (array == null) {
			return null;
		}

		List<Post> snapshotItems = new ArrayList<Post>();
		for (int index = 0; index < array.length(); index++) {
			try {
				JSONObject o = array.getJSONObject(index);
				if (o != null) {
					Post item = new Post();
					item.readFields(o);
					snapshotItems.add(item);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

		return snapshotItems;
	}


	public static Post fromJson(JSONObject o) {
		if (o == null) {
			return null;
		}

		Post item = new Post();
		item.readFields(o);

		return item;
	}

	/**
	 * A null list gives an empty array rather than null.
	 */
	public static JSONArray toJsonArray(List<Post> items) {
		JSONArray array = new JSONArray();
		if (items != null) {
			for (Post item : items) {
				array.put(item.toJson());
			}
		}

		return array;
	}
}
