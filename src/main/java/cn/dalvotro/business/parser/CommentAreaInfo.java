/*
 * Pairs a comment id with an area name and converts them to and from JSON with snake_case keys.
 * Only comment_id and area_name are read by fromJson and written by toJson, so the other fields
 * keep their Java defaults. parseAsList turns a single object into a list, and toJsonArray writes
 * a list back as an array.
 */
package cn.dalvotro.business.parser;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CommentAreaInfo implements Serializable {
  private static final long serialVersionUID = -8160232927850959700L;
  public int commentId;
  public int areaType;
  public String areaName;
  public int areaLevel;
  public String areaCode;
  public double longitude;
  public double latitude;
  public JSONObject toJson() {
    JSONObject jObject = new JSONObject();
    try {
      jObject.put("comment_id", commentId);
      jObject.put("area_name", areaName);
    } catch (JSONException e) {
      e.printStackTrace();
    }
    return jObject;
  }
  
  public void fromJson(JSONObject jObject) {
    this.commentId = jObject.optInt("comment_id", 0);
    this.areaName = jObject.optString("area_name", "");
  }
  
  /**
   * Takes a single object, not an array, so the result holds exactly one entry, or is null for
   * null input.
   */
  public static List<CommentAreaInfo> parseAsList(JSONObject jObject) {
    if (jObject == null) {
      return null;
    }
    List<CommentAreaInfo> list = new ArrayList<CommentAreaInfo>();
    CommentAreaInfo entry = new CommentAreaInfo();
    entry.fromJson(jObject);
    list.add(entry);
    return list;
  }
  
  public static JSONArray toJsonArray(List<CommentAreaInfo> list) {
    JSONArray array = new JSONArray();
    if (list != null) {
      for (CommentAreaInfo entry : list) {
        array.put(entry.toJson());
      }
    }
    return array;
  }
}
