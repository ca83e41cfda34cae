/*
 * Searches posts by type and input text over a start/end range and parses "postExtList" into Post2
 * objects. getPath uses a test JSON file when useTestServer is set, and the post_search endpoint
 * under baseUrl otherwise.
 */
package cn.dalvotro.business.parser;

import java.util.List;

import org.json.JSONObject;

public class PostSearchRequest extends ApiRequest {
    @Override
    public String getPath() {
        if(useTestServer) {
            return String.format("%s/ngo/commentary.json", testBaseUrl);
        }

        return String.format("%s/api/v1.0/post/post_search", baseUrl);
    }

    public String postType; // 评论类型
    public String postInput; // 评论内容
    public int start; // 请求开始位置
    public int end; // 请求结束位置

    public List<Post2> posts;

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
        // Post2.parseList receives null when "postExtList" is missing or isn't an array.
        posts = Post2.parseList(responseObj.optJSONArray("postExtList"));
    }
}
