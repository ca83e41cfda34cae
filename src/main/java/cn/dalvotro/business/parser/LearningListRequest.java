/*
 * Fetches a page of the classes a user is learning, sending userId, start and end unchanged. The
 * response's list array is parsed into learningItems as ClassInfo entries, and getPath always uses
 * baseUrl.
 */
package cn.dalvotro.business.parser;

import java.util.List;

import org.json.JSONObject;

public class LearningListRequest extends ApiRequest {
    public int userId;
    public int start;
    public int end;

    public List<ClassInfo> learningItems;

    public LearningListRequest() {
        super();
    }

    @Override
    public void applyResponse(JSONObject json) {
        this.learningItems = ClassInfo.parseList(json.optJSONArray("list"));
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
        return String.format("%s/api/v1.0/onlineCourse/class/getLearningList", baseUrl);
    }

}
