/*
 * Adds a comment to the post identified by postId, sending the comment text with a GPS point
 * nested under "gps". getPath targets a test JSON file when useTestServer is set and the
 * post_comment_add endpoint under baseUrl otherwise.
 */
package cn.dalvotro.business.parser;

import org.json.JSONObject;

public class PostCommentRequest extends ApiRequest {
    @Override
    public String getPath() {
        if(useTestServer) {
            return String.format("%s/ngo/commentary.json", testBaseUrl);
        }

        return String.format("%s/api/v1.0/post/post_comment_add", baseUrl);
    }

    public long postId; // 评论ID
    public String commentContent; // 评论的内容
    public double longitude; // 经度
    public double latitude; // 纬度

    @Override
    public JSONObject buildParams() throws Exception {
        JSONObject paramsObj = new JSONObject();
        paramsObj.put("post_id", postId);
        paramsObj.put("comment_content", commentContent);
        JSONObject jsonGPS= new JSONObject();
        jsonGPS.put("longitude", longitude);
        jsonGPS.put("latitude", latitude);
        paramsObj.put("gps", jsonGPS);
        return paramsObj;
    }

    /**
     * No field is filled from the response.
     */
    @Override
    public void applyResponse(JSONObject responseObj) {
    }
}
