/*
 * Sends a post type, input text and a start/end range, then reads the posts in "postMyExtList"
 * into Post objects. getPath points at a test JSON file when useTestServer is set, and at the
 * my_post endpoint under baseUrl otherwise.
 */
package cn.dalvotro.business.parser;

import java.util.List;

import org.json.JSONObject;

public class MyPostListRequest extends ApiRequest {
    @Override
    public String getPath() {
        if(useTestServer) {
            return String.format("%s/ngo/commentary.json", testBaseUrl);
        }

        return String.format("%s/api/v1.0/post/my_post", baseUrl);
    }

    public String postType; // 评论类型
    public String postInput; // 评论内容
    public int start; // 请求开始位置
    public int end; // 请求结束位置

    public List<Post> postMyExts;

    @Override
    public JSONObject buildParams() throws Exception {
        JSONObject paramsObj = new JSONObject();
        paramsObj.put("post_type", postType);
        paramsObj.put("post_input", postInput);
        paramsObj.put("start", start);
        paramsObj.put("end", end);
        return paramsObj;
    }

    @Override
    public void applyResponse(JSONObject responseObj) {
        // optJSONArray hands null to Post.fromJsonArray when "postMyExtList" is missing or isn't
        // an array.
        postMyExts = Post.fromJsonArray(responseObj.optJSONArray("postMyExtList"));
    }
}
