/*
 * Reports learning progress for one resource to the server. The caller fills the public fields
 * before sending, and applyResponse takes nothing from the reply.
 */
package cn.dalvotro.business.parser;

import org.json.JSONObject;

public class ProgressReportRequest extends ApiRequest {

    public String resourceId;
    public int length;
    public int duration;
    public String url;
    public String resourceName;
    public String mobile;

    public ProgressReportRequest() {
    }

    @Override
    public JSONObject buildParams() throws Exception {
        JSONObject object = new JSONObject();
        // Two wire keys differ from the field names: length goes out as "len" and resourceName as
        // "name", so renaming a field must not change these keys.
        object.put("resourceId", resourceId);
        object.put("len", length);
        object.put("duration", duration);
        object.put("url", url);
        object.put("name", resourceName);
        object.put("mobile", mobile);

        return object;
    }

    @Override
    public void applyResponse(JSONObject json) {

    }

    @Override
    public String getPath() {
        if (useTestServer) {
            return String.format("%s/ngo/progressReport.json", testBaseUrl);
        } else {
            return String.format("%s/api/v1.0/onlineLearn/course/progressReport", baseUrl);
        }
    }
}
