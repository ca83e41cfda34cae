/*
 * Holds one course's data, including its lessons and exam paper, and converts it to and from the
 * server's JSON. fromJson reads plain fields with defaults and passes the nested
 * "courseLessonVOList" array to CourseLesson.parseList and the "examPaperVO" object to
 * ExamPaper.parse. toJson reverses this through CourseLesson.toJsonArray and ExamPaper.toJson. The
 * static parse, parseList and toJsonArray apply the per-object methods to a single object, a JSON
 * array or a list.
 */
package cn.dalvotro.business.parser;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CourseInfo2 implements Serializable {
    private static final long serialVersionUID = -8277416562871913677L;

    public int auditStatus;
    public String classEndTime;
    public String classStartTime;
    public int courseId;
    /**
     * Read from and written to the "courseLessonVOList" key, so its contents are whatever
     * CourseLesson.parseList produces.
     */
    public List<CourseLesson> courseLessons;
    public String courseName;
    public String downShelfTime;
    public int examPaperId;
    /**
     * Stored under "examPaperVO". examPaperId is read separately from its own key, and the two are
     * never checked against each other.
     */
    public ExamPaper examPaper;
    public boolean existCourseExam;
    public String iconUrl;
    public boolean issueCertificate;
    public String lecturer;
    public String note;
    public int progress;
    public int shelfStatus;
    public String upShelfTime;
    public String className;

    public CourseInfo2() {
    }

    /**
     * A null examPaper or a null String field goes to put as null, which removes the key in
     * org.json, so it is missing from the output rather than written as JSON null. After a caught
     * JSONException, the keys written before the failure are still returned.
     */
    public JSONObject toJson() {
        JSONObject jsonObject = new JSONObject();

        try {
            jsonObject.put("auditStatus", auditStatus);
            jsonObject.put("classEndTime", classEndTime);
            jsonObject.put("classStartTime", classStartTime);
            jsonObject.put("courseId", courseId);
            jsonObject.put("courseLessonVOList", CourseLesson.toJsonArray(courseLessons));
            jsonObject.put("courseName", courseName);
            jsonObject.put("downShelfTime", downShelfTime);
            jsonObject.put("examPaperId", examPaperId);
            jsonObject.put("examPaperVO", examPaper != null ? examPaper.toJson() : null);
            jsonObject.put("existCourseExam", existCourseExam);
            jsonObject.put("iconUrl", iconUrl);
            jsonObject.put("issueCertificate", issueCertificate);
            jsonObject.put("lecturer", lecturer);
            jsonObject.put("note", note);
            jsonObject.put("progress", progress);
            jsonObject.put("shelfStatus", shelfStatus);
            jsonObject.put("upShelfTime", upShelfTime);
            jsonObject.put("className", className);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return jsonObject;
    }

    /**
     * Missing ints become 0, missing strings become "", and missing booleans become false through
     * optBoolean. This means progress, shelfStatus and auditStatus read 0 when absent, the same as
     * a real 0. Nested lessons and the exam paper are rebuilt each call, replacing any earlier
     * values.
     */
    public void fromJson(JSONObject jsonObject) {
        auditStatus = jsonObject.optInt("auditStatus", 0);
        classEndTime = jsonObject.optString("classEndTime", "");
        classStartTime = jsonObject.optString("classStartTime", "");
        courseId = jsonObject.optInt("courseId", 0);
        courseLessons = CourseLesson.parseList(jsonObject.optJSONArray("courseLessonVOList"));
        courseName = jsonObject.optString("courseName", "");
        downShelfTime = jsonObject.optString("downShelfTime", "");
        examPaperId = jsonObject.optInt("examPaperId", 0);
        examPaper = ExamPaper.parse(jsonObject.optJSONObject("examPaperVO"));
        existCourseExam = jsonObject.optBoolean("existCourseExam");
        iconUrl = jsonObject.optString("iconUrl", "");
        issueCertificate = jsonObject.optBoolean("issueCertificate");
        lecturer = jsonObject.optString("lecturer", "");
        note = jsonObject.optString("note", "");
        progress = jsonObject.optInt("progress", 0);
        shelfStatus = jsonObject.optInt("shelfStatus", 0);
        upShelfTime = jsonObject.optString("upShelfTime", "");
        className = jsonObject.optString("className", "");
    }

    /**
     * A null array returns null and an empty array returns an empty list. An element that is not
     * an object makes getJSONObject throw; it is skipped after printing, so the list can be
     * shorter than the array.
     */
    public static List<CourseInfo2> parseList(JSONArray array) {
        if(array == null) {
            return null;
        }
        List<CourseInfo2> out = new ArrayList<>();
        for(int i = 0; i < array.length(); ++i) {
            try {
                JSONObject jsonObject = array.getJSONObject(i);
                if(jsonObject != null) {
                    CourseInfo2 course = new CourseInfo2();
                    course.fromJson(jsonObject);
                    out.add(course);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return out;
    }
    /**
     * Returns null for null input; otherwise every field is filled by fromJson.
     */
    public static CourseInfo2 parse(JSONObject jsonObject) {
        if(jsonObject == null) {
            return null;
        }
        CourseInfo2 course = new CourseInfo2();
        course.fromJson(jsonObject);
        return course;
    }

    /**
     * A null list yields an empty array rather than null.
     */
    public static JSONArray toJsonArray(List<CourseInfo2> courses) {
        JSONArray array = new JSONArray();
        if(courses != null) {
            for(CourseInfo2 course : courses) {
                array.put(course.toJson());
            }
        }
        return array;
    }
}
