/*
 * Fetches a user's class application statuses for a start/end range; the three int fields go out
 * unchanged, and the response's list array becomes applyStatusList.
 */
package cn.dalvotro.business.parser;

import java.util.List;

import org.json.JSONObject;

public class ClassApplyStatusListRequest extends ApiRequest {
	public int userId;
	public int start;
	public int end;

	public List<ClassApplyInfo> applyStatusList;

	public ClassApplyStatusListRequest() {
		super();
	}

	@Override
	public void applyResponse(JSONObject json) {
		// If list is missing, optJSONArray passes null to ClassApplyInfo.parseList.
		this.applyStatusList = ClassApplyInfo.parseList(json.optJSONArray("list"));
	}

	@Override
	public JSONObject buildParams() throws Exception {
		JSONObject json = new JSONObject();
		json.put("userId", userId);
		json.put("start", this.start);
		json.put("end", this.end);
		return json;
	}

	@Override
	public String getPath() {
		return String.format("%s/api/v1.0/onlineCourse/classApply/getStatusList", baseUrl);
	}

}
