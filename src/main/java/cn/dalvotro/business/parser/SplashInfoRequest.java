/*
 * Fetches the splash screen list. It sends an empty parameter object and parses the
 * "splashMgrList" array into splashList through Splash.fromJsonArray.
 */
package cn.dalvotro.business.parser;

import java.util.List;

import org.json.JSONObject;

public class SplashInfoRequest extends ApiRequest {

    public List<Splash> splashList;

    public SplashInfoRequest() {
    }

    @Override
    public void applyResponse(JSONObject json) {
        splashList = Splash.fromJsonArray(json.optJSONArray("splashMgrList"));
    }

    @Override
    public JSONObject buildParams() throws Exception {
        // No parameters are needed, but an empty object is still returned for the request body.
        JSONObject object = new JSONObject();

        return object;
    }

    @Override
    public String getPath() {
        if (useTestServer) {
            return String.format("%s/ngo/splash.json", testBaseUrl);
        } else {
            return String.format("%s/api/v1.0/channel/get_splash_mgr_List", baseUrl);
        }
    }
}
