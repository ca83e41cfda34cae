/*
 * Fetches one range of lessons for a course: buildParams sends courseId, start and end, and
 * applyResponse parses the response's list array into CourseLesson objects.
 */
package cn.dalvotro.business.parser;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class CourseLessonRequest extends ApiRequest {
  public int courseId;
  public int start;
  public int end;
  public List<CourseLesson> lessons;
    
  @Override
  public void applyResponse(JSONObject json) {
    JSONArray jData = json.optJSONArray("list");
    // Reassigned on every response, replacing any earlier result.
    this.lessons = CourseLesson.parseList(jData);
  }

  @Override
  public JSONObject buildParams() throws Exception {
    JSONObject json = new JSONObject();
    json.put("courseId", this.courseId);
    json.put("start", this.start);
    json.put("end", this.end);

    return json;
  }

  @Override
  public String getPath() {
      return String.format("%s/api/v1.0/onlineCourse/courseLesson/getList",baseUrl);
  }
  
}
