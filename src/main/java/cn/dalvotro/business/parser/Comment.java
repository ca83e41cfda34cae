/*
 * Holds one comment as public fields and converts it to and from a flat JSON object keyed by
 * snake_case names such as comment_id and area_name. parse and parseList build instances the same
 * way: they create an empty Comment and let fromJson fill it, so a key renamed in toJson must also
 * be renamed in fromJson for data to round-trip. The post field is neither written by toJson nor
 * read by fromJson, so it is kept only through Java serialization.
 */
package cn.dalvotro.business.parser;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 评论
 */
public class Comment implements Serializable {

	/**
	 * Changing this value makes Comment objects that were serialized earlier fail to deserialize.
	 */
	private static final long serialVersionUID = 6986078378755655508L;

	/**
	 * 评论ID
	 */
	public long commentId;

	/**
	 * 评论对应的文章ID
	 */
	public long postId;

	/**
	 * 评论内容
	 */
	public String content;

	/**
	 * 评论时间
	 */
	public long date;

	/** 评论用户名 */
	public String userName;

	/** 评论用户头像 */
	public String userHeadPortrait;

	/** 文章所在区域 */
	public String areaName;

	/**
	 * 评论所对应的文章
	 */
	public Post2 post;

	/** 格式化输出json */
	public JSONObject toJson() {
		JSONObject jo = new JSONObject();
		try {
			jo.put("comment_id", commentId);
			jo.put("post_id", postId);
			jo.put("comment_content", content);
			jo.put("comment_date", date);
			jo.put("comment_user_name", userName);
			jo.put("comment_user_head_portrait", userHeadPortrait);
			jo.put("area_name", areaName);
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return jo;
	}

	/** 解析根据json对象填充成员属性 */
	public void fromJson(JSONObject jo) {
		// A missing key falls back to 0 or the empty string, so a partial object still gives a
		// Comment with no null strings.
		commentId = jo.optLong("comment_id", 0);
		postId = jo.optLong("post_id", 0);
		content = jo.optString("comment_content", "");
		date = jo.optLong("comment_date", 0);
		userName = jo.optString("comment_user_name", "");
		userHeadPortrait = jo.optString("comment_user_head_portrait", "");
		areaName = jo.optString("area_name", "");
	}

	/** 解析json数组，返回成员列表 */
	public static List<Comment> parseList(JSONArray ja) {
		// A null array gives null, not an empty list, so callers have to handle both results.
		if (ja == null) {
			return null;
		}

		List<Comment> list = new ArrayList<Comment>();
		for (int i = 0; i < ja.length(); i++) {
			try {
				// getJSONObject throws for an element that is not an object, and the catch below
				// prints it and moves on; for example an array of an object, the number 5 and
				// another object gives a list of two comments.
				JSONObject jo = ja.getJSONObject(i);
				if (jo != null) {
					Comment item = new Comment();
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
	public static Comment parse(JSONObject jo) {
		// Null input gives null; otherwise each missing key takes the fromJson default.
		if (jo == null) {
			return null;
		}
		Comment result = new Comment();
		result.fromJson(jo);
		return result;
	}

	/** 把结果列表转换为jsonarray */
	public static JSONArray toJsonArray(List<Post2> bbList) {
		JSONArray ja = new JSONArray();
		// A null list gives an empty array, never null.
		if (bbList != null) {
			for (Post2 b : bbList) {
				ja.put(b.toJson());
			}
		}

		return ja;
	}
}
