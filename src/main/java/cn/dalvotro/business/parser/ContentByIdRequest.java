/*
 * Looks up a single content item by id: contentId is sent as content_id, and the subchnl_content
 * object of the response is parsed into contentItem.
 */
package cn.dalvotro.business.parser;

import org.json.JSONObject;

/**
 * 请求得到内容
 *
 */
public class ContentByIdRequest extends ApiRequest {

    public long contentId;
    public CourseInfo contentItem;

    @Override
    public void applyResponse(JSONObject json) {
        // Here subchnl_content is read as one object, not as an array; a missing key passes null
        // to CourseInfo.parse.
        this.contentItem = CourseInfo.parse(json.optJSONObject("subchnl_content"));
    }

    @Override
    public JSONObject buildParams() throws Exception {
        JSONObject json = new JSONObject();
        json.put("content_id", this.contentId);
        return json;
    }

    @Override
    public String getPath() {
        if (useTestServer)
            return String.format(" ", testBaseUrl);
        else // for release api
            return String.format("%s/api/v1.0/channel/content_query_by_id", baseUrl);
    }

}
