/*
 * Reports progress on one course lesson: it sends the class, course and lesson ids, the resource's
 * time length, the time studied, and the user id. applyResponse reads nothing back from the
 * response.
 */
package cn.dalvotro.business.parser;

import org.json.JSONObject;

public class ReportProgressRequest extends ApiRequest {

    public int classId;
    public int courseId;
    public int courseLessonId;
    /**
     * Passed through unchanged as resourceTimeLength; the caller picks the units.
     */
    public int resourceTimeLength;
    public int studyTimeLength;
    public int userId;

    @Override
    public void applyResponse(JSONObject json) {
    }

    @Override
    public JSONObject buildParams() throws Exception {
        JSONObject json = new JSONObject();
        json.put("classId", this.classId);
        json.put("courseId", this.courseId);
        json.put("courseLessonId", this.courseLessonId);
        json.put("resourceTimeLength", this.resourceTimeLength);
        json.put("studyTimeLength", this.studyTimeLength);
        json.put("userId", this.userId);
        return json;
    }

    @Override
    public String getPath() {
        return String.format("%s/api/v1.0/onlineCourse/courseLessonStudyRecord/reportProgress", baseUrl);
    }

}
