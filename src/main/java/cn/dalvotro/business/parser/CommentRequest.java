/*
 * Posts a comment or reply and reads back a list of comment entries. buildParams sends the content
 * id, the parent comment id and the text, and nests the coordinates under a gps object.
 * applyResponse hands the whole response object, not a sub-array, to CommentAreaInfo.parseAsList.
 */
package cn.dalvotro.business.parser;

import java.util.List;

import org.json.JSONObject;

/**
 * 发送评论/回复
 *
 */
public class CommentRequest extends ApiRequest {

    public int contentId;
    public int parentCommentId; // 父评论ID
    public double longitude;
    public double latitude;
    public String remark;
    public String commentary; // 留言内容
    public int commentState;

    public List<CommentAreaInfo> comments;

    @Override
    public void applyResponse(JSONObject json) {
        this.comments = CommentAreaInfo.parseAsList(json);
    }

    @Override
    public JSONObject buildParams() throws Exception {
        JSONObject json = new JSONObject();
        json.put("content_id", this.contentId);
        json.put("p_comment_id", this.parentCommentId);
        json.put("commentary", this.commentary);

        // gps支持
        JSONObject g = new JSONObject();
        g.put("longitude", this.longitude);
        g.put("latitude", this.latitude);

        json.put("gps", g);
        return json;
    }

    @Override
    public String getPath() {
        if (useTestServer)
            return String.format("%s/ngo/comment.json", testBaseUrl);
        else // for release api
            return String.format("%s/api/v1.0/channel/comment", baseUrl);
    }

}
