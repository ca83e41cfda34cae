/*
 * Holds one study record for a course within a class: a study date, a study time length, creator
 * and updater ids and times, plus the course itself nested under "courseVO". readFrom and toJson
 * share key names. The nested course goes through Course.parse and Course.toJson, which carry its
 * lessons and exam papers along, so one toJson call here serializes the whole tree beneath it.
 */
package cn.dalvotro.business.parser;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 课程的学习记录
 *
 */
public class CourseStudyRecord implements Serializable {
    private static final long serialVersionUID = 7755460077482230554L;

    public int classId;
    public int courseId;
    public int courseStudyRecordId;
    public Course course;
    public String createTime;
    public int createUserId;
    public String studyDate;
    public int studyTimeLength;
    public String updateTime;
    public int updateUserId;
    public int userId;

    /**
     * A null course is left out, since org.json removes keys whose value is null. A JSONException
     * is printed and the partial object is returned.
     */
    public JSONObject toJson() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("classId", this.classId);
            jsonObject.put("courseId", this.courseId);
            jsonObject.put("courseStudyRecordId", this.courseStudyRecordId);
            jsonObject.put("courseVO", this.course != null ? this.course.toJson() : null);
            jsonObject.put("createTime", this.createTime);
            jsonObject.put("createUserId", this.createUserId);
            jsonObject.put("studyDate", this.studyDate);
            jsonObject.put("studyTimeLength", this.studyTimeLength);
            jsonObject.put("updateTime", this.updateTime);
            jsonObject.put("updateUserId", this.updateUserId);
            jsonObject.put("userId", userId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    /**
     * optString without a default still yields "" for a missing key and optInt yields 0, so string
     * fields are non-null after reading.
     */
    public void readFrom(JSONObject jsonObject) {
        this.classId = jsonObject.optInt("classId");
        this.courseId = jsonObject.optInt("courseId");
        this.courseStudyRecordId = jsonObject.optInt("courseStudyRecordId");
        // Course.parse gives null when "courseVO" is missing or isn't an object, and course is
        // then left null.
        this.course = Course.parse(jsonObject.optJSONObject("courseVO"));
        this.createTime = jsonObject.optString("createTime");
        this.createUserId = jsonObject.optInt("createUserId");
        this.studyDate = jsonObject.optString("studyDate");
        this.studyTimeLength = jsonObject.optInt("studyTimeLength");
        this.updateTime = jsonObject.optString("updateTime");
        this.updateUserId = jsonObject.optInt("updateUserId");
        this.userId = jsonObject.optInt("userId");
    }

    /**
     * A null array gives null. Entries that aren't objects are printed and skipped.
     */
    public static List<CourseStudyRecord> parseList(JSONArray jsonArray) {
        if (null == jsonArray) {
            return null;
        }
        List<CourseStudyRecord> results = new ArrayList<>();
        for (int i = 0; i < jsonArray.length(); i++) {
            try {
                JSONObject itemJson = jsonArray.getJSONObject(i);
                if (null != itemJson) {
                    CourseStudyRecord item = new CourseStudyRecord();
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
     * Returns null for null input.
     */
    public static CourseStudyRecord parse(JSONObject jsonObject) {
        if (null == jsonObject) {
            return null;
        }
        CourseStudyRecord item = new CourseStudyRecord();
        item.readFrom(jsonObject);
        return item;
    }

    /**
     * Gives an empty array for a null list, never null.
     */
    public static JSONArray toJsonArray(List<CourseStudyRecord> list) {
        JSONArray results = new JSONArray();
        if (null != list) {
            for (CourseStudyRecord item : list) {
                results.put(item.toJson());
            }
        }
        return results;
    }
}
