/*
 * Sends a content id and reads back an attention degree; on the test server the id is part of the
 * file name in the path, while on release it travels only in the request body.
 */
package cn.dalvotro.business.parser;

import org.json.JSONObject;

public class AttentionRequest extends ApiRequest {

	public int contentId;
	public int attentionDegree;
	
	@Override
	public void applyResponse(JSONObject json) {
		this.attentionDegree = json.optInt("attention_degree", 0);
	}

	@Override
	public JSONObject buildParams() throws Exception {
		JSONObject json = new JSONObject();
		json.put("content_id", this.contentId);
		return json;
	}

	@Override
	public String getPath() {
		if (useTestServer)
			return String.format("%s/ngo/attentions_%d.json", testBaseUrl, contentId);
		else
			return String.format("%s/api/v1.0/channel/attention", baseUrl);
	}

}
