/*
 * Queries recommended content for a channel and unpacks sub-channels together with their content
 * items. buildParams sends the channel id, the type, and a start/end range taken from rangeStart
 * and rangeEnd.
 */
package cn.dalvotro.business.parser;

import java.util.List;

import org.json.JSONObject;

/**
 * 推荐内容
 *
 */
public class RecommendChannelRequest extends ApiRequest {

	public long channelId;
	public long channelType;
	public boolean enabled;
	public long rangeEnd;
	public long rangeStart;

	public long responseChannelId;
	public List<SubChannel> contentRespList;

	@Override
	public void applyResponse(JSONObject json) {
		this.responseChannelId = json.optLong("channel_id", 0);
		// Each sub-channel's parentId comes from the request's channelId, not from the
		// responseChannelId read just above.
		this.contentRespList = SubChannel.parseListWithContent(json.optJSONArray("contentQueryRespList"), this.channelId);
	}

	@Override
	public JSONObject buildParams() throws Exception {
		JSONObject json = new JSONObject();
		json.put("channel_id", this.channelId);
		json.put("channel_type", this.channelType);
		json.put("end", this.rangeEnd);
		json.put("start", this.rangeStart);
		return json;
	}

	@Override
	public String getPath() {
		if (useTestServer)
			return String.format("%s/ngo/Topic_%d.json", testBaseUrl, this.channelId);
		else // for release api
			return String.format("%s/api/v1.0/channel/recommend_channel_query", baseUrl);
	}

}
