/*
 * Models one comment with its author, text, ids, a count and helpful statistics, and converts it
 * to and from JSON with snake_case keys. fromJson defaults missing numbers to 0, booleans to false
 * and strings to empty, and hands the helpful_info array to HelpfulStat. toJson writes every field
 * back under the same keys. The static parse, parseList and toJsonArray apply these per object to
 * single objects and arrays.
 */
package cn.dalvotro.business.parser;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CommentDetail implements Serializable {
  private static final long serialVersionUID = -6228693248569151466L;
  public int commentId;
  public String areaName;
  public int contentId;
  public int commentTime;
  public String commentary;
  public boolean hasUserDone;
  public String headPortrait;
  public List<HelpfulStat> helpfulInfo;
  public int pCommentId;
  public String userName;
  public long commentCount;
  public JSONObject toJson() {
    JSONObject jObject = new JSONObject();
    try {
      jObject.put("comment_id", commentId);
      jObject.put("area_name", areaName);
      jObject.put("content_id", contentId);
      jObject.put("comment_time", commentTime);
      jObject.put("commentary", commentary);
      jObject.put("has_user_done", hasUserDone);
      jObject.put("head_portrait", headPortrait);
      jObject.put("helpful_info", HelpfulStat.toJsonArray(helpfulInfo));
      jObject.put("p_comment_id", pCommentId);
      jObject.put("user_name", userName);
      jObject.put("comment_count", commentCount);
    } catch (JSONException e) {
      e.printStackTrace();
    }
    return jObject;
  }
  
  public void fromJson(JSONObject jObject) {
    this.commentId = jObject.optInt("comment_id", 0);
    this.areaName =  jObject.optString("area_name", "");
    this.contentId = jObject.optInt("content_id", 0);
    this.commentTime = jObject.optInt("comment_time", 0);
    this.commentary = jObject.optString("commentary", "");
    this.hasUserDone = jObject.optBoolean("has_user_done", false);
    this.headPortrait =  jObject.optString("head_portrait", "");
    this.helpfulInfo = HelpfulStat.parseList(jObject.optJSONArray("helpful_info"));
    this.pCommentId = jObject.optInt("p_comment_id", 0);
    this.userName = jObject.optString("user_name", "");
    // comment_count is read as a long here, while CommentSummary keeps its count as an int.
    this.commentCount = jObject.optLong("comment_count", 0);
  }

  public static List<CommentDetail> parseList(JSONArray jArray) {
    // Null input gives null rather than an empty list.
    if (jArray == null) {
      return null;
    }
    List<CommentDetail> list = new ArrayList<CommentDetail>();
    JSONObject jObject = null;
    for (int i = 0; i < jArray.length(); ++i) {
      try {
        // getJSONObject throws for a non-object entry, and the catch sits inside the loop, so one
        // bad entry is skipped and parsing goes on with the next.
        jObject = jArray.getJSONObject(i);
        if (jObject != null) {
          CommentDetail entry = new CommentDetail();
          entry.fromJson(jObject);
          list.add(entry);
        }
      } catch (JSONException e) {
        e.printStackTrace();
      }
    }
    return list;
  }

  public static CommentDetail parse(JSONObject jObject) {
    if (jObject == null) {
      return null;
    }
    CommentDetail entry = new CommentDetail();
    entry.fromJson(jObject);
    return entry;
  }

  public static JSONArray toJsonArray(List<CommentDetail> list) {
    JSONArray array = new JSONArray();
    if (list != null) {
      for (CommentDetail entry : list) {
        array.put(entry.toJson());
      }
    }
    return array;
  }
}
