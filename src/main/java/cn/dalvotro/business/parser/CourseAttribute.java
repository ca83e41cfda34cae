/*
 * Represents one course attribute, a kind code with two names and a value, read from and written
 * to JSON with snake_case keys. parseList builds a list from an array, and toJsonArray turns a
 * list back into one.
 */
package cn.dalvotro.business.parser;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CourseAttribute implements Serializable {
  private static final long serialVersionUID = -1717162829214084583L;
  public int attrKind;
  public String attrZhName;
  public String attrEnName;
  public String attrValue;
  public void fromJson(JSONObject jObject) {
    this.attrKind = jObject.optInt("attr_kind", 0);
    this.attrZhName = jObject.optString("attr_id_zh_name", "");
    this.attrEnName = jObject.optString("attr_id_en_name", "");
    this.attrValue = jObject.optString("attr_value", "");
  }
  public JSONObject toJson() {
    JSONObject jObject = new JSONObject();
    try {
      jObject.put("attr_kind", attrKind);
      // Null names or a null value are left out. fromJson turns missing keys into empty strings,
      // so a parsed attribute always writes all four keys.
      if (attrZhName != null) {
        jObject.put("attr_id_zh_name", attrZhName);
      }
      if (attrEnName != null) {
        jObject.put("attr_id_en_name", attrEnName);
      }
      if (attrValue != null) {
        jObject.put("attr_value", attrValue);
      }
    } catch (JSONException e) {
      e.printStackTrace();
    }
    return jObject;
  }
  public static List<CourseAttribute> parseList(JSONArray jArray) {
    // Null input gives null, not an empty list.
    if (jArray == null) {
      return null;
    }
    List<CourseAttribute> list = new ArrayList<CourseAttribute>();
    JSONObject jObject = null;
    for (int i = 0; i < jArray.length(); ++i) {
      // Entries that are not objects give null from optJSONObject and are skipped, so the list can
      // be shorter than the array.
      jObject = jArray.optJSONObject(i);
      if (jObject != null) {
        CourseAttribute attr = new CourseAttribute();
        attr.fromJson(jObject);
        list.add(attr);
      }
    }
    return list;
  }
  
  public static JSONArray toJsonArray(List<CourseAttribute> attrs) {
    JSONArray array = new JSONArray();
    if (attrs != null) {
      for (CourseAttribute attr : attrs) {
        array.put(attr.toJson());
      }
    }
    return array;
  }
}
