/*
 * Links a user id to a content id and converts that pair to and from JSON with the keys user_id
 * and content_id. It can be built directly with both values, or built empty and filled by
 * fromJson, which is how parseSingletonList creates its one element. parseSingletonList turns a
 * single object into a list, so callers that expect a list can take a single-object response.
 */
package cn.dalvotro.business.parser;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 用户和内容引用关系
 */
public class UserContentRef implements Serializable {

	private static final long serialVersionUID = -2120023234719230370L;

	/**
	 * 用户ID
	 */
	public String userId;

	/**
	 * 内容ID
	 */
	public long contentId;

	/**
	 * Sets both fields directly, with no JSON step.
	 */
	public UserContentRef(String userId, long contentId)
	{
		this.userId = userId;
		this.contentId = contentId;
	}

	/** 格式化输出json */
	public JSONObject toJson() {
		JSONObject jo = new JSONObject();
		try {
			jo.put("user_id", userId);
			jo.put("content_id", contentId);
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return jo;
	}

	/** 解析根据json对象填充成员属性 */
	public void fromJson(JSONObject jo) {
		// With no default given, optString returns the empty string for a missing key, and
		// contentId falls back to 0.
		userId = jo.optString("user_id");
		contentId = jo.optLong("content_id", 0);
	}

	/**
	 * The no-argument constructor lets parseSingletonList create an instance before fromJson fills
	 * it.
	 */
	public UserContentRef()
	{

	}
	/** 解析根据json对象返回单元素列表 */
	public static List<UserContentRef> parseSingletonList(JSONObject jo) {
		// Null input gives null; otherwise the list always has exactly one element.
		if (jo == null) {
			return null;
		}

		List<UserContentRef> list = new ArrayList<UserContentRef>();
		UserContentRef item = new UserContentRef();
		item.fromJson(jo);
		list.add(item);

		return list;
	}

	/** 把结果列表转换为jsonarray */
	public static JSONArray toJsonArray(List<UserContent> subjectList) {
		JSONArray ja = new JSONArray();
		if (subjectList != null) {
			for (UserContent sj : subjectList) {
				ja.put(sj.toJson());
			}
		}

		return ja;
	}
}
