/*
 * Fetches a user's status in a class's course. It sends classId and userId, and parses the
 * response's data object with the same CourseInfo2 parser used for course details, so courseStatus
 * has that type.
 */
package cn.dalvotro.business.parser;

import org.json.JSONObject;

public class CourseStatusRequest extends ApiRequest {

	public int classId;
    public int userId;
	public CourseInfo2 courseStatus;

    public CourseStatusRequest() {
        super();
    }

    @Override
    public void applyResponse(JSONObject json) {
        this.courseStatus = CourseInfo2.parse(json.optJSONObject("data"));
    }
	@Override
	public JSONObject buildParams() throws Exception {
		JSONObject json = new JSONObject();
		json.put("classId", this.classId);
        json.put("userId", this.userId);
		return json;
	}

	@Override
	public String getPath() {
		return String.format("%s/api/v1.0/onlineCourse/course/getStatus", baseUrl);
	}

}
