/*
 * Requests a page of course certificates for one user. The caller sets userId, start and end,
 * buildParams sends them unchanged, and applyResponse fills certificates from the response's list
 * array. getPath uses baseUrl whatever useTestServer holds.
 */
package cn.dalvotro.business.parser;

import java.util.List;

import org.json.JSONObject;

public class CertificateListRequest extends ApiRequest {
    public int start;
    public int end;
    public int userId;

    public List<CourseCertificate> certificates;

    public CertificateListRequest() {
        super();
    }

    @Override
    public void applyResponse(JSONObject json) {
        this.certificates = CourseCertificate.parseList(json.optJSONArray("list"));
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
        return String.format("%s/api/v1.0/onlineCourse/courseCertificate/getList", baseUrl);
    }

}
