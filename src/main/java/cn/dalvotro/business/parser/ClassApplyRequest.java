/*
 * Fetches one class application by id: classApplyId goes out in the body, and the response's data
 * object is parsed into classApply, so set classApplyId before building parameters.
 */
package cn.dalvotro.business.parser;

import org.json.JSONObject;

public class ClassApplyRequest extends ApiRequest {

	public int classApplyId;
	public ClassApplyInfo classApply;

	public ClassApplyRequest() {
		super();
	}

	@Override
	public void applyResponse(JSONObject json) {
		this.classApply = ClassApplyInfo.parse(json.optJSONObject("data"));
	}

	@Override
	public JSONObject buildParams() throws Exception {
		JSONObject json = new JSONObject();
		json.put("classApplyId", this.classApplyId);
		return json;
	}

	@Override
	public String getPath() {
		return String.format("%s/api/v1.0/onlineCourse/classApply/get", baseUrl);
	}

}
