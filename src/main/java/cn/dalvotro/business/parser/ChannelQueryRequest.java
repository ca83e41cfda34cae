/*
 * Queries a channel by type and unpacks its sub-channels. buildParams sends only channelType.
 * applyResponse then overwrites channelId and channelName from the response, and tags every parsed
 * sub-channel with that id as its parent.
 */
package cn.dalvotro.business.parser;

import java.util.List;

import org.json.JSONObject;

/**
 * 请求得到所有频道
 *
 */
public class ChannelQueryRequest extends ApiRequest {

    public long channelId;
    public long channelType;
    public String channelName;
    public List<SubChannel> subChannels;

    @Override
    public void applyResponse(JSONObject json) {
        this.channelId = json.optLong("channel_id", 0);
        this.channelName = json.optString("channel_name", "");
        // channelId must be assigned on the line above first, because it becomes each
        // sub-channel's parentId; a missing sub_channel array leaves subChannels null.
        this.subChannels = SubChannel.parseList(json.optJSONArray("sub_channel"), this.channelId);
    }

    @Override
    public JSONObject buildParams() throws Exception {
        JSONObject json = new JSONObject();
        json.put("channel_type", this.channelType);
        return json;
    }

    @Override
    public String getPath() {
        if (useTestServer)
            return String.format("%s/ngo/Channels_%d.json", testBaseUrl, this.channelType);
        else // for release api
            return String.format("%s/api/v1.0/channel/channel_query", baseUrl);
    }

}
