/*
 * Pairs an exam paper question id with the answer given for it and serializes the pair as JSON
 * with camelCase keys. toJsonArray turns a list of answers into an array of such objects.
 */
package cn.dalvotro.business.parser;

import java.io.Serializable;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ExamPaperAnswer implements Serializable {
  private static final long serialVersionUID = 1788105546622263501L;
  private int examPaperQuestionId;//题目Id
  private String questionAnswer;//题目答案
  public ExamPaperAnswer(int examPaperQuestionId, String questionAnswer) {
    super();
    this.examPaperQuestionId = examPaperQuestionId;
    this.questionAnswer = questionAnswer;
  }
  public void setExamPaperQuestionId(int examPaperQuestionId) {
    this.examPaperQuestionId = examPaperQuestionId;
  }
  public int getExamPaperQuestionId() {
    return examPaperQuestionId;
  }
  public String getQuestionAnswer() {
    return questionAnswer;
  }
  public void setQuestionAnswer(String questionAnswer) {
    this.questionAnswer = questionAnswer;
  }
  public static JSONArray toJsonArray(List<ExamPaperAnswer> list) {
    JSONArray array = new JSONArray();
    if (list != null) {
      for (ExamPaperAnswer item : list) {
        array.put(item.toJson());
      }
    }
    return array;
  }
  /**
   * Leaves the id at 0 and the answer null until the setters run.
   */
  public ExamPaperAnswer() {
    super();
  }
  
  public JSONObject toJson() {
    JSONObject jObject = new JSONObject();
    try {
      jObject.put("examPaperQuestionId", this.examPaperQuestionId);
      // A null answer is dropped by put, so the object then holds only examPaperQuestionId.
      jObject.put("questionAnswer", this.questionAnswer);
    } catch (JSONException e) {
      e.printStackTrace();
    }
    return jObject;
  }
}
