/*
 * Submits a user's answers to an exam paper within a class and course, and reads back the
 * resulting record. buildParams sends the four ids, plus the answers converted by
 * ExamPaperAnswer.toJsonArray under answerVOList; applyResponse parses the data object into
 * examResult.
 */
package cn.dalvotro.business.parser;

import java.util.List;

import org.json.JSONObject;

public class ExamPaperSubmitRequest extends ApiRequest {

	public int classId;
	public int courseId;
	public int userId;
    public int examPaperId;
    public List<ExamPaperAnswer> answers;
    public StudentExamRecord examResult;

    public ExamPaperSubmitRequest() {
        super();
    }

    @Override
    public void applyResponse(JSONObject json) {
        this.examResult = StudentExamRecord.parse(json.optJSONObject("data"));
    }

    @Override
    public JSONObject buildParams() throws Exception {
        JSONObject json = new JSONObject();
        json.put("classId", this.classId);
        json.put("courseId", this.courseId);
        json.put("userId", this.userId);
        json.put("examPaperId", this.examPaperId);
        json.put("answerVOList", ExamPaperAnswer.toJsonArray(answers));
        return json;
    }

    @Override
    public String getPath() {
        return String.format("%s/api/v1.0/onlineCourse/examPaper/submit", baseUrl);
    }

}
