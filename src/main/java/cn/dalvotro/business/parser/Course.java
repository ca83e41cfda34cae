/*
 * Maps one course record, with its nested lesson list and exam paper, to and from org.json
 * objects. readFrom reads the same keys that toJson writes. Lessons are handed to
 * CourseLesson.parseList and toJsonArray, and "examPaperVO" is handed to ExamPaper.parse and
 * toJson. The static parseList, parse and toJsonArray apply readFrom and toJson to arrays and
 * single objects, and CourseStudyRecord uses parse for its nested "courseVO".
 */
package cn.dalvotro.business.parser;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 课程信息
 *
 */
public class Course implements Serializable {
    private static final long serialVersionUID = -8277416562871913677L;

    public int auditStatus;
    public String classEndTime;
    public String className;
    public String classStartTime;
    public int courseId;
    public List<CourseLesson> lessons;
    public String courseName;
    public String createTime;
    public int createUserId;
    public String downShelfTime;
    public int examPaperId;
    public ExamPaper examPaper;
    public boolean existCourseExam;
    public String iconUrl;
    public boolean issueCertificate;
    public String lecturer;
    public String note;
    public int progress;
    public int shelfStatus;
    public String upShelfTime;

    /**
     * Builds a new object under the server's key names. Any JSONException is printed, and the
     * object filled so far is still returned.
     */
    public JSONObject toJson() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("auditStatus", this.auditStatus);
            jsonObject.put("classEndTime", this.classEndTime);
            jsonObject.put("className", this.className);
            jsonObject.put("classStartTime", this.classStartTime);
            jsonObject.put("courseId", this.courseId);
            // A null lesson list is written as an empty array, so after a round trip through
            // readFrom, lessons is an empty list rather than null.
            jsonObject.put("courseLessonVOList", CourseLesson.toJsonArray(this.lessons));
            jsonObject.put("courseName", this.courseName);
            jsonObject.put("createTime", this.createTime);
            jsonObject.put("createUserId", this.createUserId);
            jsonObject.put("downShelfTime", this.downShelfTime);
            jsonObject.put("examPaperId", this.examPaperId);
            // org.json removes a key whose value is null, so a course without a paper has no
            // "examPaperVO" key at all.
            jsonObject.put("examPaperVO", this.examPaper != null ? this.examPaper.toJson() : null);
            jsonObject.put("existCourseExam", this.existCourseExam);
            jsonObject.put("iconUrl", this.iconUrl);
            jsonObject.put("issueCertificate", this.issueCertificate);
            jsonObject.put("lecturer", this.lecturer);
            jsonObject.put("note", this.note);
            jsonObject.put("progress", this.progress);
            jsonObject.put("shelfStatus", this.shelfStatus);
            jsonObject.put("upShelfTime", this.upShelfTime);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    /**
     * Overwrites every field. Absent strings become "", absent numbers 0 and absent booleans
     * false, so afterwards a missing key can't be told from a default value.
     */
    public void readFrom(JSONObject jsonObject) {
        this.auditStatus = jsonObject.optInt("auditStatus", 0);
        this.classEndTime = jsonObject.optString("classEndTime", "");
        this.className = jsonObject.optString("className", "");
        this.classStartTime = jsonObject.optString("classStartTime", "");
        this.courseId = jsonObject.optInt("courseId", 0);
        // Null when the key is missing or isn't an array, because parseList returns null for a
        // null input.
        this.lessons = CourseLesson.parseList(jsonObject.optJSONArray("courseLessonVOList"));
        this.courseName = jsonObject.optString("courseName", "");
        this.createTime = jsonObject.optString("createTime", "");
        this.createUserId = jsonObject.optInt("createUserId", 0);
        this.downShelfTime = jsonObject.optString("downShelfTime", "");
        this.examPaperId = jsonObject.optInt("examPaperId", 0);
        // ExamPaper.parse returns null for a missing object, so examPaper can be null even when
        // examPaperId is non-zero.
        this.examPaper = ExamPaper.parse(jsonObject.optJSONObject("examPaperVO"));
        this.existCourseExam = jsonObject.optBoolean("existCourseExam");
        this.iconUrl = jsonObject.optString("iconUrl", "");
        this.issueCertificate = jsonObject.optBoolean("issueCertificate");
        this.lecturer = jsonObject.optString("lecturer", "");
        this.note = jsonObject.optString("note", "");
        // Rounds half up to an int, so 49.5 becomes 50, 33.4 becomes 33 and a missing value gives
        // 0.
        this.progress = (int) Math.floor(jsonObject.optDouble("progress", 0) + 0.5);
        this.shelfStatus = jsonObject.optInt("shelfStatus", 0);
        this.upShelfTime = jsonObject.optString("upShelfTime", "");
    }

    /**
     * Returns null, not an empty list, for a null array. getJSONObject throws JSONException on an
     * entry that isn't an object; that entry is printed and skipped, so the result can be shorter
     * than the input.
     */
    public static List<Course> parseList(JSONArray jsonArray) {
        if (null == jsonArray) {
            return null;
        }
        List<Course> results = new ArrayList<>();
        for (int i = 0; i < jsonArray.length(); i++) {
            try {
                JSONObject itemJson = jsonArray.getJSONObject(i);
                if (null != itemJson) {
                    Course item = new Course();
                    item.readFrom(itemJson);
                    results.add(item);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return results;
    }

    /**
     * Null in gives null out; otherwise a fresh Course filled by readFrom.
     */
    public static Course parse(JSONObject jsonObject) {
        if (null == jsonObject) {
            return null;
        }
        Course item = new Course();
        item.readFrom(jsonObject);
        return item;
    }

    /**
     * Always returns a non-null array, empty for a null or empty list.
     */
    public static JSONArray toJsonArray(List<Course> list) {
        JSONArray results = new JSONArray();
        if (null != list) {
            for (Course item : list) {
                results.put(item.toJson());
            }
        }
        return results;
    }
}
