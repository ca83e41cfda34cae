/*
 * Fetches course details for a class: classId is sent in the body, and the response's data object
 * is parsed into courseInfo. There is no test-server branch; getPath always uses baseUrl.
 */
package cn.dalvotro.business.parser;

import org.json.JSONObject;

public class CourseRequest extends ApiRequest {
	
    public int classId;
    public CourseInfo2 courseInfo;

    public CourseRequest() {
        super();
    }

    @Override
    public void applyResponse(JSONObject json) {
        this.courseInfo = CourseInfo2.parse(json.optJSONObject("data"));
    }

    @Override
    public JSONObject buildParams() throws Exception {
        JSONObject json = new JSONObject();
        json.put("classId", this.classId);
        return json;
    }

    @Override
    public String getPath() {
        return String.format("%s/api/v1.0/onlineCourse/course/get", baseUrl);
    }
}
