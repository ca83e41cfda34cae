/*
 * Loads one exam paper: buildParams sends courseId, classId, examPaperId and userId, and
 * applyResponse hands the response's data object to ExamPaper.parse.
 */
package cn.dalvotro.business.parser;

import org.json.JSONObject;

public class ExamPaperRequest extends ApiRequest {
  public int courseId;
  public int classId;
  public int examPaperId;
  public int userId;
  public ExamPaper paperData;
  @Override
  public void applyResponse(JSONObject json) {
      // optJSONObject gives null when data is missing or is not an object.
      JSONObject jData = json.optJSONObject("data");
      this.paperData = ExamPaper.parse(jData);
  }
  @Override
  public JSONObject buildParams() throws Exception {
      JSONObject json = new JSONObject();
      json.put("courseId", this.courseId);
      json.put("classId", this.classId);
      json.put("examPaperId", this.examPaperId);
      json.put("userId", this.userId);

      return json;
  }

  @Override
  public String getPath() {
      return String.format("%s/api/v1.0/onlineCourse/examPaper/get",baseUrl);
  }
  
}
