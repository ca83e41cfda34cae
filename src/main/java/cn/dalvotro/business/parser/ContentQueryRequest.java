/*
 * Pages through the content of one sub-channel. buildParams turns the caller's zero-based
 * startIndex and pageSize into start and end values. applyResponse records which sub-channel
 * answered and tags each parsed item with that sub-channel's id.
 */
package cn.dalvotro.business.parser;

import java.util.List;

import org.json.JSONObject;

/**
 * 请求得到内容
 *
 */
public class ContentQueryRequest extends ApiRequest {

    public long channelId;
    public long requestSubchnlId;
    public int startIndex;
    public int pageSize;

    public long subchnlId;
    public String subchnlName;
    public List<CourseInfo> contentList;

    @Override
    public void applyResponse(JSONObject json) {
        this.subchnlId = json.optLong("subchnl_id", 0);
        this.subchnlName = json.optString("subchnl_name", "");
        this.contentList = CourseInfo.parseList(json.optJSONArray("subchnl_content"), this.subchnlId);
    }

    @Override
    public JSONObject buildParams() throws Exception {
        JSONObject json = new JSONObject();
        json.put("channel_id", this.channelId);
        json.put("subchnl_id", this.requestSubchnlId);
        // start is sent one higher than startIndex. With startIndex 20 and pageSize 10 the body
        // carries start 21 and end 30; a pageSize of 0 or less sends end -1 instead.
        json.put("start", this.startIndex + 1);
        if (this.pageSize <= 0)
            json.put("end", -1);
        else
            json.put("end", this.startIndex + this.pageSize);
        return json;
    }

    @Override
    public String getPath() {
        if (useTestServer)
            return String.format("%s/ngo/Contents_%d.%d.json", testBaseUrl, this.channelId, this.requestSubchnlId);
        else // for release api
            return String.format("%s/api/v1.0/channel/content_query_v2", baseUrl);
    }

}
