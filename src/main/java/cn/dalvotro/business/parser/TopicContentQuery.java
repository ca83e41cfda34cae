/*
 * Queries the content of a channel and sub-channel pair over an index window. From the response it
 * keeps the channel id, the title name and a list of SubChannel items built from
 * "contentQueryRespList".
 */
package cn.dalvotro.business.parser;

import java.util.List;

import org.json.JSONObject;

public class TopicContentQuery extends ApiRequest {

    public long channelId;
    public long subChannelId;
    public int title;
    /**
     * The defaults ask for positions 1 to 5, which are sent as "start" and "end" without shifting.
     */
    public long endIndex = 5;
    public long startIndex = 1;

    public boolean enabled;
    public long responseChannelId;
    public String titleName;


    public List<SubChannel> channelItems;

    @Override
    public void applyResponse(JSONObject json) {
        responseChannelId = json.optLong("channel_id", 0);
        // titleName stays null, not "", when the key is absent.
        titleName = json.optString("title_name", null);
        // Items are tagged with this request's subChannelId, not an id read from the response.
        channelItems = SubChannel.parseListWithContent(json.optJSONArray("contentQueryRespList"), subChannelId);
    }

    @Override
    public JSONObject buildParams() throws Exception {
        JSONObject object = new JSONObject();

        object.put("channel_id", channelId);
        object.put("subchnl_id", subChannelId);
        object.put("end", endIndex);
        object.put("start", startIndex);
        object.put("title", title);

        return object;
    }

    @Override
    public String getPath() {
        if (useTestServer) {
            return String.format("%s/ngo/Topic_%d.json", testBaseUrl, subChannelId);
        } else {
            return String.format("%s/api/v1.0/channel/topic_content_query", baseUrl);
        }
    }
}
