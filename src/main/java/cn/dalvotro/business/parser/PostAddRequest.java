/*
 * Creates a post from a type, title and content plus a GPS point, then reads the new post's id
 * back. getPath uses a test JSON file when useTestServer is set and the post_add endpoint under
 * baseUrl otherwise.
 */
package cn.dalvotro.business.parser;

import org.json.JSONObject;

public class PostAddRequest extends ApiRequest {
    @Override
    public String getPath() {
        if(useTestServer) {
            return String.format("%s/ngo/commentary.json", testBaseUrl);
        }

        return String.format("%s/api/v1.0/post/post_add", baseUrl);
    }

    public String postType; // 评论类型
    public String postTitle; // 评论标题
    public String postContent; // 评论内容
    public double longitude; // 经度
    public double latitude; // 纬度

    public long postId; // 评论ID

    @Override
    public JSONObject buildParams() throws Exception {
        JSONObject paramsObj = new JSONObject();
        paramsObj.put("post_type", postType);
        paramsObj.put("post_title", postTitle);
        paramsObj.put("post_content", postContent);
        // Coordinates are nested under "gps" rather than sent at the top level, and unset
        // coordinates go out as 0.0.
        JSONObject jsonGPS= new JSONObject();
        jsonGPS.put("longitude", longitude);
        jsonGPS.put("latitude", latitude);
        paramsObj.put("gps", jsonGPS);
        return paramsObj;
    }

    @Override
    public void applyResponse(JSONObject responseObj) {
        // A missing "post_id" leaves 0.
        postId = responseObj.optLong("post_id", 0);
    }
}
