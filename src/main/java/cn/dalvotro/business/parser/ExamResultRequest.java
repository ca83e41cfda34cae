/*
 * Fetches one exam result by studentExamResultId and parses the response's data object into
 * examResult, the same StudentExamRecord type that exam submission returns.
 */
package cn.dalvotro.business.parser;

import org.json.JSONObject;

public class ExamResultRequest extends ApiRequest {

	public int studentExamResultId;
    public StudentExamRecord examResult;

    public ExamResultRequest() {
        super();
    }

    @Override
    public void applyResponse(JSONObject json) {
        this.examResult = StudentExamRecord.parse(json.optJSONObject("data"));
    }

	@Override
	public JSONObject buildParams() throws Exception {
		JSONObject json = new JSONObject();
		json.put("studentExamResultId", this.studentExamResultId);
		return json;
	}

	@Override
	public String getPath() {
        return String.format("%s/api/v1.0/onlineCourse/studentExamResult/get", baseUrl);
	}

}
