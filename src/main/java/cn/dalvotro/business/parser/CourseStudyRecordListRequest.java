/*
 * Requests a user's course study records over a start/end range. The three ints are sent
 * unchanged, and applyResponse parses the response's list array into studyRecords; a missing array
 * hands null to CourseStudyRecord.parseList.
 */
package cn.dalvotro.business.parser;

import java.util.List;

import org.json.JSONObject;

public class CourseStudyRecordListRequest extends ApiRequest {
    public int userId;
    public int start;
    public int end;

    public List<CourseStudyRecord> studyRecords;

    public CourseStudyRecordListRequest() {
        super();
    }

    @Override
    public void applyResponse(JSONObject json) {
        this.studyRecords = CourseStudyRecord.parseList(json.optJSONArray("list"));
    }

    @Override
    public JSONObject buildParams() throws Exception {
        JSONObject json = new JSONObject();
        json.put("userId", this.userId);
        json.put("start", this.start);
        json.put("end", this.end);
        return json;
    }

    @Override
    public String getPath() {
        return String.format("%s/api/v1.0/onlineCourse/courseStudyRecord/getList", baseUrl);
    }

}
