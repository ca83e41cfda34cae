package cn.dalvotro.business.parser;

import org.json.JSONObject;

/**
 * Asks the server for the latest published version of the app. Missing numbers read as 0, missing
 * texts as empty.
 */
public class VersionCheckRequest extends ApiRequest {
    public String versionName;
    public int versionCode;
    public String description;
    public String downloadUrl;

    @Override
    public void applyResponse(JSONObject json) {
        this.versionName = json.optString("version_name", "");
        this.versionCode = json.optInt("version_code", 0);
        this.description = json.optString("description", "");
        this.downloadUrl = json.optString("download_url", "");
    }

    @Override
    public JSONObject buildParams() throws Exception {
        return new JSONObject();
    }

    @Override
    public String getPath() {
        return String.format("%s/api/v1.0/my/check_version", baseUrl);
    }
}
