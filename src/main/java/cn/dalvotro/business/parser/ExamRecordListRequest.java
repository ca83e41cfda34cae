/*
 * Fetches a page of a user's exam records between start and end. All three ints go out unchanged,
 * and the response's list array is parsed into records; apart from its path, it matches the exam
 * result list request.
 */
package cn.dalvotro.business.parser;

import java.util.List;

import org.json.JSONObject;

public class ExamRecordListRequest extends ApiRequest {
    public int start;
    public int end;
    public int userId;

    public List<StudentExamRecord> records;

    public ExamRecordListRequest() {
        super();
    }

    @Override
    public void applyResponse(JSONObject json) {
        this.records = StudentExamRecord.parseList(json.optJSONArray("list"));
    }

    @Override
    public JSONObject buildParams() throws Exception {
        JSONObject json = new JSONObject();
        json.put("userId", userId);
        json.put("start", this.start);
        json.put("end", this.end);
        return json;
    }

    @Override
    public String getPath() {
        return String.format("%s/api/v1.0/onlineCourse/studentExamRecord/getList", baseUrl);
    }

}
