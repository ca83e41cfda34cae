/*
 * Asks the server to make an exam paper and reads back the paper's id and its questions from the
 * list array.
 */
package cn.dalvotro.business.parser;

import java.util.List;

import org.json.JSONObject;

public class ExamPaperMakeRequest extends ApiRequest {

    public int examPaperId;
    public List<ExamQuestion> questions;

    public ExamPaperMakeRequest() {
        super();
    }

    @Override
    public void applyResponse(JSONObject json) {
        // Overwrites the examPaperId that was sent with the returned one, or with 0 if the key is
        // absent, so a reused object sends that value the next time.
        this.examPaperId = json.optInt("examPaperId");
        this.questions = ExamQuestion.parseList(json.optJSONArray("list"));
    }

    @Override
    public JSONObject buildParams() throws Exception {
        JSONObject json = new JSONObject();
        json.put("examPaperId", examPaperId);
        return json;
    }

    @Override
    public String getPath() {
        return String.format("%s/api/v1.0/onlineCourse/examPaper/make", baseUrl);
    }

}
