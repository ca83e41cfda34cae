/*
 * Reads a page of comments for one content item. The caller sets contentId and the
 * startIndex/endIndex range, which go out as start and end unchanged; applyResponse fills comments
 * from comment_list and commentCount from comment_count.
 */
package cn.dalvotro.business.parser;

import java.util.List;

import org.json.JSONObject;

/**
 * 请求得到评论列表
 *
 */
public class CommentaryRequest extends ApiRequest {

    public int contentId;
    public int startIndex;
    public int endIndex;

    public List<CommentDetail> comments;
    public long commentCount;

    @Override
    public void applyResponse(JSONObject json) {
        this.comments = CommentDetail.parseList(json.optJSONArray("comment_list"));
        // Falls back to 0 when the key is missing, so an absent count looks the same as zero
        // comments.
        this.commentCount = json.optLong("comment_count", 0);
    }

    @Override
    public JSONObject buildParams() throws Exception {
        JSONObject json = new JSONObject();
        json.put("content_id", this.contentId);
        json.put("start", this.startIndex);
        json.put("end", this.endIndex);
        return json;
    }

    @Override
    public String getPath() {
        if (useTestServer)
            return String.format("%s/ngo/commentary.json", testBaseUrl);
        else // for release api
            return String.format("%s/api/v1.0/channel/commentary", baseUrl);
    }

}
