/*
 * Holds one post as public fields and converts it to and from a flat JSON object whose keys are
 * prefixed post_, except area_name. fromJson is the single place where keys are read: parse wraps
 * it for one object and parseList for an array. toJsonArray goes the other way by calling toJson
 * on each element. A key renamed on one side must be renamed on the other, or the value silently
 * drops to its default on the next parse.
 */
package cn.dalvotro.business.parser;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 文章
 */
public class Post2 implements Serializable {

	/**
	 * Changing this value makes Post2 objects that were serialized earlier fail to deserialize.
	 */
	private static final long serialVersionUID = 2685146908884876032L;

	public long postId;

	public String postType;

	public String postTitle;

	public String postContent;

	public long postDate;

	/** 文章用户名 */
	public String postUserName;

	/** 文章用户头像 */
	public String postHeadPortrait;

	/** 此文章的评论数 */
	public long postCommentCount;

	/** 文章所在区域 */
	public String areaName;


	/** 格式化输出json */
	public JSONObject toJson() {
		JSONObject jo = new JSONObject();
		try {
			jo.put("post_id", postId);
			jo.put("post_type", postType);
			jo.put("post_title", postTitle);
			jo.put("post_content", postContent);
			jo.put("post_date", postDate);
			jo.put("post_user_name", postUserName);
			jo.put("post_head_portrait", postHeadPortrait);
			// The comment count is sent as a long, and fromJson reads it back with optLong, so the
			// two stay symmetric.
			jo.put("post_comment_count", postCommentCount);
			jo.put("area_name", areaName);
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return jo;
	}

	/** 解析根据json对象填充成员属性 */
	public void fromJson(JSONObject jo) {
		// Numeric fields default to 0 and text fields to the empty string when a key is absent. A
		// zero postId therefore means the id was missing.
		postId = jo.optLong("post_id", 0);
		postType = jo.optString("post_type", "");
		postTitle = jo.optString("post_title", "");
		postContent = jo.optString("post_content", "");
		postDate = jo.optLong("post_date", 0);
		postUserName = jo.optString("post_user_name", "");
		postHeadPortrait = jo.optString("post_head_portrait", "");
		postCommentCount = jo.optLong("post_comment_count", 0);
		areaName = jo.optString("area_name", "");
	}

	/** 解析json数组，返回成员列表 */
	public static List<Post2> parseList(JSONArray ja) {
		// A null array gives null rather than an empty list.
		if (ja == null) {
			return null;
		}

		List<Post2> list = new ArrayList<Post2>();
		for (int i = 0; i < ja.length(); i++) {
			try {
				// An element that is not an object makes getJSONObject throw; it is printed and
				// skipped, so the list can be shorter than the array.
				JSONObject jo = ja.getJSONObject(i);
				if (jo != null) {
					Post2 item = new Post2();
					item.fromJson(jo);
					list.add(item);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

		return list;
	}

	/** 解析json对象返回成员 */
	public static Post2 parse(JSONObject jo) {
		// Null input gives null instead of an all-default Post2.
		if (jo == null) {
			return null;
		}
		Post2 result = new Post2();
		result.fromJson(jo);
		return result;
	}

	/** 把结果列表转换为jsonarray */
	public static JSONArray toJsonArray(List<Post2> bbList) {
		JSONArray ja = new JSONArray();
		// A null list gives an empty array, so the result is always safe to put into a response.
		if (bbList != null) {
			for (Post2 b : bbList) {
				ja.put(b.toJson());
			}
		}

		return ja;
	}
}
