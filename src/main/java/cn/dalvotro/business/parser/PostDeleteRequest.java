/*
 * Builds the request that deletes one post by id. buildParams sends postId under "post_id",
 * getPath picks the test or live endpoint, and applyResponse reads nothing back.
 */
package cn.dalvotro.business.parser;

import org.json.JSONObject;

public class PostDeleteRequest extends ApiRequest {

    public long postId;

    public PostDeleteRequest() {
    }

    @Override
    public JSONObject buildParams() throws Exception {
        JSONObject object = new JSONObject();
        object.put("post_id", postId);
        return object;
    }

    @Override
    public void applyResponse(JSONObject json) {

    }

    @Override
    public String getPath() {
        // useTestServer, testBaseUrl and baseUrl are inherited from ApiRequest; the test branch
        // formats a fixed JSON file path.
        if (useTestServer) {
            return String.format("%s/ngo/commentary.json", testBaseUrl);
        } else {
            return String.format("%s/api/v1.0/post/post_delete", baseUrl);
        }
    }
}
