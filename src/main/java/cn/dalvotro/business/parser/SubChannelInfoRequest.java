/*
 * Requests the details of one sub channel by id and turns the whole response object into a
 * SubChannel.
 */
package cn.dalvotro.business.parser;

import org.json.JSONObject;

public class SubChannelInfoRequest extends ApiRequest {

    public long subChannelId;

    public SubChannel subChannelInfo;

    @Override
    public void applyResponse(JSONObject json) {
        // The entire response is handed to SubChannel.parseFields, not a nested key. The field is
        // assigned only after parsing finishes, so it keeps its earlier value if parseFields
        // throws.
        SubChannel channel = new SubChannel();
        channel.parseFields(json);
        subChannelInfo = channel;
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
            // The test file name includes subChannelId, giving one local file per sub channel.
            return String.format("%s/ngo/SubChannelInfo_%d.json", testBaseUrl, subChannelId);
        } else {
            return String.format("%s/api/v1.0/channel/sub_channel_info", baseUrl);
        }
    }
}
