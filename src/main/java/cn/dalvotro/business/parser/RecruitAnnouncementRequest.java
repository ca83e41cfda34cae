/*
 * Fetches one recruitment announcement by id and parses the response's "data" object into a
 * RecruitAnnouncement. getPath always builds the same path under baseUrl and does not check
 * useTestServer.
 */
package cn.dalvotro.business.parser;

import org.json.JSONObject;

/**
 * 获取招聘信息
 *
 */
public class RecruitAnnouncementRequest extends ApiRequest {
    @Override
    public String getPath() {
        return String.format("%s/api/v1.0/onlineCourse/recruitAnnouncement/get", baseUrl);
    }

    public int recruitAnnouncementId;

    public RecruitAnnouncement recruitAnnouncement;

    @Override
    public JSONObject buildParams() throws Exception {
        JSONObject paramsObj = new JSONObject();
        paramsObj.put("recruitAnnouncementId", recruitAnnouncementId);
        return paramsObj;
    }

    @Override
    public void applyResponse(JSONObject responseObj) {
        // RecruitAnnouncement.parse gets null when "data" is missing or isn't an object.
        this.recruitAnnouncement = RecruitAnnouncement.parse(responseObj.optJSONObject("data"));
    }
}
