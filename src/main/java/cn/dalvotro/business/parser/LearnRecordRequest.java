/*
 * Requests a page of learn records for a mobile number and turns the response's "list" array into
 * Lesson objects. getPath uses a test JSON file when useTestServer is set and the learnRecord
 * endpoint under baseUrl otherwise.
 */
package cn.dalvotro.business.parser;

import java.util.List;

import org.json.JSONObject;

public class LearnRecordRequest extends ApiRequest {
    @Override
    public String getPath() {
        if(useTestServer) {
            return String.format("%s/ngo/learnRecord.json", testBaseUrl);
        }

        return String.format("%s/api/v1.0/onlineLearn/course/learnRecord", baseUrl);
    }

    public String userMobile;
    public int pageIndex;
    public int count;

    public List<Lesson> records;

    @Override
    public JSONObject buildParams() throws Exception {
        JSONObject paramsObj = new JSONObject();
        paramsObj.put("userMobile", userMobile);
        paramsObj.put("pageIndex", pageIndex);
        paramsObj.put("count", count);
        return paramsObj;
    }

    @Override
    public void applyResponse(JSONObject responseObj) {
        // optJSONArray passes null to Lesson.fromJsonArray when "list" is missing or isn't an
        // array.
        records = Lesson.fromJsonArray(responseObj.optJSONArray("list"));
    }
}
