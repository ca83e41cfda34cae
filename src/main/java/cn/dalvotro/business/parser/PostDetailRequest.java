/*
 * Requests one post with a window of its comments and stores the parsed results on the request
 * object. The caller sets postId, start and end before sending. When the response arrives,
 * applyResponse fills postExt from "postExt" and postCommentExts from "postCommentExtList", and
 * these are then read back as the results.
 */
package cn.dalvotro.business.parser;

import java.util.List;

import org.json.JSONObject;

public class PostDetailRequest extends ApiRequest {

    public long postId;
    public int start;
    public int end;

    public Post2 postExt;
    public List<Comment> postCommentExts;

    public PostDetailRequest() {
    }

    @Override
    public void applyResponse(JSONObject json) {
        postExt = Post2.parse(json.optJSONObject("postExt"));
        postCommentExts = Comment.parseList(json.optJSONArray("postCommentExtList"));
    }

    @Override
    public JSONObject buildParams() throws Exception {
        JSONObject object = new JSONObject();

        // start and end are sent exactly as set, with no index shifting, unlike
        // ReferralInfoRequest.
        object.put("post_id", postId);
        object.put("start", start);
        object.put("end", end);

        return object;
    }

    @Override
    public String getPath() {
        if (useTestServer) {
            return String.format("%s/ngo/commentary.json", testBaseUrl);
        } else {
            return String.format("%s/api/v1.0/post/post_detail", baseUrl);
        }
    }
}
