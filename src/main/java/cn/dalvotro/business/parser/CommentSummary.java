/*
 * Carries a comment count, the has_user_done flag and helpful statistics as JSON with snake_case
 * keys. fromJson and toJson mirror each other. parseAsList wraps one object into a one-element
 * list, while parseList walks an array. toJsonWithCounts and toJsonArrayWithCounts write the same
 * shape but take the counts from their arguments instead of the fields.
 */
package cn.dalvotro.business.parser;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CommentSummary implements Serializable {
  private static final long serialVersionUID = 4682538528949915961L;
  public int commentCount;
  public boolean hasUserDone;
  public List<HelpfulStat> helpfulInfo;
  
  public JSONObject toJson() {
    JSONObject jObject = new JSONObject();
    try {
      jObject.put("comment_count", commentCount);
      jObject.put("has_user_done", hasUserDone);
      jObject.put("helpful_info", HelpfulStat.toJsonArray(helpfulInfo));
    } catch (JSONException e) {
      e.printStackTrace();
    }
    return jObject;
  }
  
  public void fromJson(JSONObject jObject) {
    this.commentCount = jObject.optInt("comment_count", 0);
    this.hasUserDone = jObject.optBoolean("has_user_done", false);
    this.helpfulInfo = HelpfulStat.parseList(jObject.optJSONArray("helpful_info"));
  }
  
  public static List<CommentSummary> parseAsList(JSONObject jObject) {
    if (jObject == null) {
      return null;
    }
    List<CommentSummary> list = new ArrayList<CommentSummary>();
    CommentSummary entry = new CommentSummary();
    entry.fromJson(jObject);
    list.add(entry);
    return list;
  }

  public static List<CommentSummary> parseList(JSONArray jArray) {
    if (jArray == null) {
      return null;
    }
    List<CommentSummary> list = new ArrayList<CommentSummary>();
    for (int i = 0; i < jArray.length(); ++i) {
      // optJSONObject yields null for non-object entries, and these are skipped without notice, so
      // [{...}, "x"] gives one summary.
      JSONObject jObject = jArray.optJSONObject(i);
      if (jObject != null) {
        CommentSummary entry = new CommentSummary();
        entry.fromJson(jObject);
        list.add(entry);
      }
    }
    return list;
  }
  
  public static JSONArray toJsonArray(List<CommentSummary> list) {
    JSONArray array = new JSONArray();
    if (list != null) {
      for (CommentSummary entry : list) {
        array.put(entry.toJson());
      }
    }
    return array;
  }
  
  /**
   * The same two totals go to every entry, so all objects in the resulting array share one
   * comment_count.
   */
  public static JSONArray toJsonArrayWithCounts(List<CommentSummary> list, long total, long anotherTotal) {
    JSONArray array = new JSONArray();
    if (list != null) {
      for (CommentSummary entry : list) {
        array.put(entry.toJsonWithCounts(total, anotherTotal));
      }
    }
    return array;
  }
  
  /**
   * comment_count comes from total, not from commentCount: with commentCount 3 and total 10 the
   * output says 10. anotherTotal is only passed on to HelpfulStat.toJsonArrayWithCount.
   */
  public JSONObject toJsonWithCounts(long total, long anotherTotal) {
    JSONObject jObject = new JSONObject();
    try {
      jObject.put("comment_count", total);
      jObject.put("has_user_done", hasUserDone);
      jObject.put("helpful_info", HelpfulStat.toJsonArrayWithCount(helpfulInfo, anotherTotal));
    } catch (JSONException e) {
      e.printStackTrace();
    }
    return jObject;
  }
}
