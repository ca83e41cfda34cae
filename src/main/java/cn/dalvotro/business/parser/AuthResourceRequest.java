/*
 * Sends a resource id, password and auth type as a JSON body and reads back one numeric auth
 * result. getPath picks a test JSON file when useTestServer is set and the auth_resource endpoint
 * under baseUrl otherwise.
 */
package cn.dalvotro.business.parser;

import org.json.JSONObject;

// 资源验证
public class AuthResourceRequest extends ApiRequest {
    @Override
    public String getPath() {
        if(useTestServer) {
            return String.format("%s/ngo/authResource.json", testBaseUrl);
        }

        return String.format("%s/api/v1.0/channel/auth_resource", baseUrl);
    }

    public long resourceId; // 资源ID
    public String password; // 密码
    public int authType; // 验证类型

    public long authResult; // 验证结果

    @Override
    public JSONObject buildParams() throws Exception {
        JSONObject paramsObj = new JSONObject();
        paramsObj.put("resource_id", resourceId);
        paramsObj.put("password", password);
        paramsObj.put("auth_type", authType);
        return paramsObj;
    }

    @Override
    public void applyResponse(JSONObject responseObj) {
        // A missing "auth_result" gives 0, so an absent result reads the same as an explicit 0.
        authResult = responseObj.optLong("auth_result", 0);
    }
}
