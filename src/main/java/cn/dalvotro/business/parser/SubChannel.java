/*
 * Models one sub-channel and converts it to and from JSON under snake_case keys. The parse methods
 * fill the public fields with defaults for missing keys. The list parsers build one object per
 * array element, then overwrite parentId with the caller's value. Each conversion has a plain form
 * and a WithContent form that also carries subchnl_content as CourseInfo items.
 */
package cn.dalvotro.business.parser;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 子频道(内容管理)
 */
public class SubChannel implements Serializable{

	/**
	 * Keep unchanged: data serialized under one value can't be read back into a class declaring
	 * another.
	 */
	private static final long serialVersionUID = 3188241320850410406L;
	public long parentId;               /* 父频道ID */
	public long subchnlId;              /* 子频道ID */
	public String subchnlName;          /* 子频道名称 */
	public String subchnlDesc;          /* 子频道描述 */
    public String subchnlIcon;          /* 子频道图标 */
	public long subchnlOrder;           /* 子频道序号 */
	public int subchnlType;             /* 子频道类型 */
	public int subchnlClass;
    public int contentOuterType;        /* 内容外部类型 */
	public int contentInnerType;        /* 内置类型 */
	/**
	 * Defaults to -1 when absent, while the other ints here default to 0.
	 */
	public int specialsSubchnlId;          /* 专刊子频道ID */
	public int hideTitle;       /* 是否隐藏title */
	/**
	 * Filled only by parseFieldsWithContent and written only by toJsonWithContent; the plain
	 * methods leave it untouched.
	 */
	public List<CourseInfo> subchnlContent; /* 子频道内容 */

	/**
	 * Reads every scalar field and leaves subchnlContent as it was. Missing or non-numeric values
	 * fall back to 0, to an empty string, or to -1 for specials_subchnl_id; json must not be null.
	 */
	public void parseFields(JSONObject json) {
		this.parentId = json.optLong("parent_id", 0);
		this.subchnlId = json.optLong("subchnl_id", 0);
		this.subchnlName = json.optString("subchnl_name", "");
		this.subchnlDesc = json.optString("subchnl_desc", "");
		this.subchnlIcon = json.optString("subchnl_icon", "");
		this.subchnlOrder = json.optLong("subchnl_order", 0);
		this.subchnlType = json.optInt("subchnl_type", 0);
		this.contentOuterType = json.optInt("content_outer_type", 0);
		this.contentInnerType = json.optInt("content_inner_type", 0);
		this.specialsSubchnlId = json.optInt("specials_subchnl_id", -1);
		this.subchnlClass = json.optInt("subchnl_class", 0);
		this.hideTitle = json.optInt("hide_title", 0);
	}

	/**
	 * Does the same scalar reads as parseFields, plus the content list. The CourseInfo items get
	 * this sub-channel's id, so subchnlId has to be read before the last line.
	 */
	public void parseFieldsWithContent(JSONObject json) {
		this.parentId = json.optLong("parent_id", 0);
		this.subchnlId = json.optLong("subchnl_id", 0);
		this.subchnlName = json.optString("subchnl_name", "");
		this.subchnlDesc = json.optString("subchnl_desc", "");
		this.subchnlIcon = json.optString("subchnl_icon", "");
		this.subchnlOrder = json.optLong("subchnl_order", 0);
		this.subchnlType = json.optInt("subchnl_type", 0);
		this.contentOuterType = json.optInt("content_outer_type", 0);
		this.contentInnerType = json.optInt("content_inner_type", 0);
		this.specialsSubchnlId = json.optInt("specials_subchnl_id", -1);
		this.subchnlClass = json.optInt("subchnl_class", 0);
		this.hideTitle = json.optInt("hide_title", 0);

		this.subchnlContent = CourseInfo.parseList(json.optJSONArray("subchnl_content"), this.subchnlId);
	}

	/**
	 * Writes the scalar fields under the keys parseFields reads, so a parse then toJson keeps
	 * them; subchnlContent is left out.
	 */
	public JSONObject toJson() {
		JSONObject json = new JSONObject();
		try {
			json.put("parent_id", this.parentId);
			json.put("subchnl_id", this.subchnlId);
			// Null strings are omitted, so parsing the result back gives empty-string defaults,
			// not null.
			if (this.subchnlName != null)
				json.put("subchnl_name", this.subchnlName);
			if (this.subchnlDesc != null)
				json.put("subchnl_desc", this.subchnlDesc);
			if (this.subchnlIcon != null)
				json.put("subchnl_icon", this.subchnlIcon);
			json.put("subchnl_order", this.subchnlOrder);
			json.put("subchnl_type", this.subchnlType);
			json.put("content_outer_type", this.contentOuterType);
			json.put("content_inner_type", this.contentInnerType);
			json.put("specials_subchnl_id", this.specialsSubchnlId);
			json.put("subchnl_class", this.subchnlClass);
			json.put("hide_title", this.hideTitle);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return json;
	}

	/**
	 * Like toJson, but also writes the content items as an array via CourseInfo.toJsonArray,
	 * matching what parseFieldsWithContent reads.
	 */
	public JSONObject toJsonWithContent() {
		JSONObject json = new JSONObject();
		try {
			json.put("parent_id", this.parentId);
			json.put("subchnl_id", this.subchnlId);
			if (this.subchnlName != null)
				json.put("subchnl_name", this.subchnlName);
			if (this.subchnlDesc != null)
				json.put("subchnl_desc", this.subchnlDesc);
			if (this.subchnlIcon != null)
				json.put("subchnl_icon", this.subchnlIcon);
			json.put("subchnl_order", this.subchnlOrder);
			json.put("subchnl_type", this.subchnlType);
			json.put("content_outer_type", this.contentOuterType);
			json.put("content_inner_type", this.contentInnerType);
			json.put("specials_subchnl_id", this.specialsSubchnlId);
			json.put("subchnl_class", this.subchnlClass);
			json.put("hide_title", this.hideTitle);

			json.put("subchnl_content", CourseInfo.toJsonArray(this.subchnlContent));
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return json;
	}

	/**
	 * Returns null for a null array and skips elements that are not objects. For example, an array
	 * of an object, a number and another object yields two entries, each with parentId set to the
	 * argument.
	 */
	public static List<SubChannel> parseList(JSONArray array, long parentId) {
		if (array == null)
			return null;

		List<SubChannel> list = new ArrayList<SubChannel>();
		for (int i = 0; i < array.length(); i++) {
			JSONObject json = array.optJSONObject(i);
			if (json == null)
				continue;
			SubChannel subChannel = new SubChannel();
			subChannel.parseFields(json);
			// Must come after parseFields, which would otherwise replace this with the element's
			// own parent_id.
			subChannel.parentId = parentId;
			list.add(subChannel);
		}
		return list;
	}

	/**
	 * Follows the same null and skip rules as parseList, but each element also gets its content
	 * items.
	 */
	public static List<SubChannel> parseListWithContent(JSONArray array, long parentId) {
		if (array == null)
			return null;

		List<SubChannel> list = new ArrayList<SubChannel>();
		for (int i = 0; i < array.length(); i++) {
			JSONObject json = array.optJSONObject(i);
			if (json == null)
				continue;
			SubChannel subChannel = new SubChannel();
			subChannel.parseFieldsWithContent(json);
			subChannel.parentId = parentId;
			list.add(subChannel);
		}
		return list;
	}

	/**
	 * A null list gives an empty array; elements must be non-null, since toJson is called on each
	 * one.
	 */
	public static JSONArray toJsonArray(List<SubChannel> list) {
		JSONArray array = new JSONArray();
		if (list != null) {
			for (SubChannel subChannel : list) {
				array.put(subChannel.toJson());
			}
		}
		return array;
	}

	public static JSONArray toJsonArrayWithContent(List<SubChannel> list) {
		JSONArray array = new JSONArray();
		if (list != null) {
			for (SubChannel subChannel : list) {
				array.put(subChannel.toJsonWithContent());
			}
		}
		return array;
	}

}
