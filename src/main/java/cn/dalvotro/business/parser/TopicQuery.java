/*
 * Asks for the topics under one sub channel. It stores the response's sub-channel id and name, and
 * a SubChannel list parsed from "sub_channel".
 */
package cn.dalvotro.business.parser;

import java.util.List;

import org.json.JSONObject;

public class TopicQuery extends ApiRequest {

    public long subChannelId;
    public long responseSubChannelId;
    public String subChannelName;

    public List<SubChannel> channelItems;

    @Override
    public void applyResponse(JSONObject json) {
        responseSubChannelId = json.optLong("subchnl_id", 0);
        // A missing name gives "" here, while TopicContentQuery uses null for its title name.
        subChannelName = json.optString("subchnl_name", "");
        channelItems = SubChannel.parseList(json.optJSONArray("sub_channel"), subChannelId);
    }

    @Override
    public JSONObject buildParams() throws Exception {
        JSONObject object = new JSONObject();

        object.put("subchnl_id", subChannelId);

        return object;
    }

    @Override
    public String getPath() {
        if (useTestServer) {
            // Uses the same Topic_<id>.json pattern as TopicContentQuery, so both read the same
            // test file for a given sub channel.
            return String.format("%s/ngo/Topic_%d.json", testBaseUrl, subChannelId);
        } else {
            return String.format("%s/api/v1.0/channel/topic_query", baseUrl);
        }
    }
}
