/*
 * Describes one course with its content details, resources, attributes, comment summary and
 * images, and converts it to and from JSON with snake_case keys. fromJson reads every key
 * including subchnl_id. fromJsonWithoutSubchnl reads the same keys except that one. parseList uses
 * it through parseCourse, so every course takes the subchnlId the caller passes. toJson writes the
 * fields back, with the first comment summary as a single comment_info object.
 */
package cn.dalvotro.business.parser;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CourseInfo implements Serializable {
  private static final long serialVersionUID = -6884766927054706964L;
  public long subchnlId;
  public long contentId;
  public String contentName;
  public String contentDesc;
  public String contentIcon;
  public long contentOrder;
  public int contentOuterType;
  public int contentInnerType;
  /**
   * A long here, while ContentBanner keeps its publish time as a string.
   */
  public long publishTime;
  public long attentionDegree;
  /**
   * Built by ContentResource.listFromJson with this course's contentId.
   */
  public List<ContentResource> contentResources;
  public List<CourseAttribute> contentAttrs;
  /**
   * Holds at most one summary, because comment_info is a single object wrapped by
   * CommentSummary.parseAsList.
   */
  public List<CommentSummary> comments;
  public List<String> imgFiles;
    public long isOnlineLearning;
    public String courseDesc;
    public String courseNum;
    public long commentsNum;
    public long helpfulCount;
  public static CourseInfo parse(JSONObject jObject) {
    if (jObject == null) {
      return null;
    }
    CourseInfo course = new CourseInfo();
    course.fromJson(jObject);
    return course;
  }
  
  public JSONObject toJson() {
    JSONObject jObject = new JSONObject();
    try {
      jObject.put("subchnl_id", subchnlId);
      jObject.put("content_id", contentId);
      if (contentName != null) {
        jObject.put("content_name", contentName);
      }
      if (contentDesc != null) {
        jObject.put("content_desc", contentDesc);
      }
      if (contentIcon != null) {
          jObject.put("content_icon", contentIcon);
      }
      jObject.put("content_order", contentOrder);
      jObject.put("content_outer_type", contentOuterType);
      jObject.put("content_inner_type", contentInnerType);
      jObject.put("publish_time", publishTime);
      jObject.put("attention_degree", attentionDegree);
      jObject.put("content_resource", ContentResource.toJsonArray(contentResources));
        jObject.put("content_attr", CourseAttribute.toJsonArray(contentAttrs));
        // Only the first summary is written. A null or empty list puts null, which JSONObject.put
        // turns into no comment_info key at all.
        jObject.put("comment_info", comments != null && !comments.isEmpty() ? comments.get(0).toJson() : null);
        jObject.put("comments_num", commentsNum);
        jObject.put("helpful_count", helpfulCount);
        if (courseDesc != null) {
            jObject.put("course_desc", courseDesc);
        }
        if (courseNum != null) {
            jObject.put("course_num", courseNum);
        }
        jObject.put("is_online_learning", isOnlineLearning);
    } catch (JSONException e) {
      e.printStackTrace();
    }
    return jObject;
  }
  
  /**
   * Leaves subchnlId unchanged, so a caller must set it afterwards, as parseList does.
   */
  public void fromJsonWithoutSubchnl(JSONObject jObject) {
      this.contentId = jObject.optLong("content_id", 0);
      this.contentName = jObject.optString("content_name", "");
      this.contentDesc = jObject.optString("content_desc", "");
      this.contentIcon = jObject.optString("content_icon", "");
      this.contentOrder = jObject.optLong("content_order", 0);
      this.contentOuterType = jObject.optInt("content_outer_type", 0);
      this.contentInnerType = jObject.optInt("content_inner_type", 0);
      this.publishTime = jObject.optLong("publish_time", 0);
      this.attentionDegree = jObject.optLong("attention_degree", 0);
      this.imgFiles = ImageFiles.parseList(jObject.optJSONArray("img_files"));
      // contentId must be read before this call, since listFromJson receives it. Moving the call
      // earlier would pass the previous value.
      this.contentResources = ContentResource.listFromJson(jObject.optJSONArray("content_resource"), contentId);
      this.contentAttrs = CourseAttribute.parseList(jObject.optJSONArray("content_attr"));
      // A missing or non-object comment_info gives a null comments list, not an empty one.
      this.comments = CommentSummary.parseAsList(jObject.optJSONObject("comment_info"));
      this.commentsNum = jObject.optLong("comments_num", 0);
      this.helpfulCount = jObject.optLong("helpful_count", 0);
      this.isOnlineLearning = jObject.optLong("is_online_learning", 0);
      this.courseDesc = jObject.optString("course_desc", "");
      this.courseNum = jObject.optString("course_num", "");
  }
  
  public void fromJson(JSONObject jObject) {
    this.subchnlId = jObject.optLong("subchnl_id", 0);
    this.contentId = jObject.optLong("content_id", 0);
    this.contentName = jObject.optString("content_name", "");
    this.contentDesc = jObject.optString("content_desc", "");
    this.contentIcon = jObject.optString("content_icon", "");
    this.contentOrder = jObject.optLong("content_order", 0);
    this.contentOuterType = jObject.optInt("content_outer_type", 0);
    this.contentInnerType = jObject.optInt("content_inner_type", 0);
    this.publishTime = jObject.optLong("publish_time", 0);
    this.attentionDegree = jObject.optLong("attention_degree", 0);
    this.imgFiles = ImageFiles.parseList(jObject.optJSONArray("img_files"));
    // The same order rule holds here: contentId is set first.
    this.contentResources = ContentResource.listFromJson(jObject.optJSONArray("content_resource"), contentId);
    this.contentAttrs = CourseAttribute.parseList(jObject.optJSONArray("content_attr"));
    this.comments = CommentSummary.parseAsList(jObject.optJSONObject("comment_info"));
    this.commentsNum = jObject.optLong("comments_num", 0);
    this.helpfulCount = jObject.optLong("helpful_count", 0);
    this.isOnlineLearning = jObject.optLong("is_online_learning", 0);
    this.courseDesc = jObject.optString("course_desc", "");
    this.courseNum = jObject.optString("course_num", "");
  }
  
  /**
   * Unlike parse, this ignores any subchnl_id in the object and leaves subchnlId at 0.
   */
  public static CourseInfo parseCourse(JSONObject jObject) {
    if (jObject == null) {
      return null;
    }
    CourseInfo course = new CourseInfo();
    course.fromJsonWithoutSubchnl(jObject);
    return course;
  }

  public static List<CourseInfo> parseList(JSONArray jArray, long subchnlId) {
    // Null input gives null rather than an empty list.
    if (jArray == null) {
      return null;
    }
    List<CourseInfo> list = new ArrayList<CourseInfo>();
    JSONObject jObject = null;
    for (int i = 0; i < jArray.length(); ++i) {
      jObject = jArray.optJSONObject(i);
      // parseCourse returns null for non-object entries, so those are skipped. Each kept course
      // then has subchnlId set to the argument: passing 42 tags every course with 42, whatever its
      // JSON holds.
      CourseInfo course = parseCourse(jObject);
      if (course != null) {
        course.subchnlId = subchnlId;
        list.add(course);
      }
    }
    return list;
  }
  
  public static JSONArray toJsonArray(List<CourseInfo> courses) {
    JSONArray array = new JSONArray();
    if (courses != null) {
      for (CourseInfo course : courses) {
        array.put(course.toJson());
      }
    }
    return array;
  }
}
