/*
 * Represents one lesson of a course, with its resource, progress, order and an optional nested
 * study record and exam paper, and converts it to and from org.json objects. toJson and readFrom
 * use the same keys, handing "courseLessonStudyRecordVO" to StudyRecord and "examPaperVO" to
 * ExamPaper. Course reaches this class through parseList and toJsonArray for its
 * "courseLessonVOList".
 */
package cn.dalvotro.business.parser;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 课程的课程信息
 *
 */
public class CourseLesson implements Serializable {
    public int courseId;
    public int courseLessonId;
    public String courseLessonName;
    public StudyRecord studyRecord;
    public int examPaperId;
    public ExamPaper examPaper;
    public boolean existLessonExam;
    public boolean externalLink;
    public String note;
    public int progress;
    public int resourceStatus;
    public int resourceTimeLength;
    public String resourceUrl;
    public int showOrder;

    /**
     * Null nested objects and null strings are dropped from the output, since org.json put removes
     * a key whose value is null. A JSONException is printed and the partial object is returned.
     */
    public JSONObject toJson() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("courseId", this.courseId);
            jsonObject.put("courseLessonId", this.courseLessonId);
            jsonObject.put("courseLessonName", this.courseLessonName);
            jsonObject.put("courseLessonStudyRecordVO", this.studyRecord != null ? this.studyRecord.toJson() : null);
            jsonObject.put("examPaperId", this.examPaperId);
            jsonObject.put("examPaperVO", this.examPaper != null ? this.examPaper.toJson() : null);
            jsonObject.put("existLessonExam", this.existLessonExam);
            jsonObject.put("externalLink", this.externalLink);
            jsonObject.put("note", this.note);
            jsonObject.put("progress", this.progress);
            jsonObject.put("resourceStatus", this.resourceStatus);
            jsonObject.put("resourceTimeLength", this.resourceTimeLength);
            jsonObject.put("resourceUrl", this.resourceUrl);
            jsonObject.put("showOrder", this.showOrder);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    /**
     * Numbers default to 0, booleans to false and strings to "". The nested objects stay null when
     * their keys are missing or hold something other than an object.
     */
    public void readFrom(JSONObject jsonObject) {
        this.courseId = jsonObject.optInt("courseId");
        this.courseLessonId = jsonObject.optInt("courseLessonId");
        this.courseLessonName = jsonObject.optString("courseLessonName", "");
        this.studyRecord = StudyRecord.parse(jsonObject.optJSONObject("courseLessonStudyRecordVO"));
        this.examPaperId = jsonObject.optInt("examPaperId");
        this.examPaper = ExamPaper.parse(jsonObject.optJSONObject("examPaperVO"));
        this.existLessonExam = jsonObject.optBoolean("existLessonExam");
        this.externalLink = jsonObject.optBoolean("externalLink");
        this.note = jsonObject.optString("note", "");
        // Half-up rounding of a possibly fractional progress, so 12.5 gives 13 and 12.49 gives 12.
        this.progress = (int)Math.floor(jsonObject.optDouble("progress", 0) + 0.5);
        this.resourceStatus = jsonObject.optInt("resourceStatus");
        // optInt truncates a fractional value, so 90.9 is read as 90.
        this.resourceTimeLength = jsonObject.optInt("resourceTimeLength");
        this.resourceUrl = jsonObject.optString("resourceUrl", "");
        this.showOrder = jsonObject.optInt("showOrder");
    }

    /**
     * Returns null for a null array. A non-object entry is printed and skipped, so positions in
     * the result may not match the input.
     */
    public static List<CourseLesson> parseList(JSONArray jsonArray) {
        if (null == jsonArray) {
            return null;
        }
        List<CourseLesson> results = new ArrayList<>();
        for (int i = 0; i < jsonArray.length(); i++) {
            try {
                JSONObject itemJson = jsonArray.getJSONObject(i);
                if (null != itemJson) {
                    CourseLesson item = new CourseLesson();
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
     * Null in gives null out.
     */
    public static CourseLesson parse(JSONObject jsonObject) {
        if (null == jsonObject) {
            return null;
        }
        CourseLesson item = new CourseLesson();
        item.readFrom(jsonObject);
        return item;
    }

    /**
     * A null list gives an empty array, never null.
     */
    public static JSONArray toJsonArray(List<CourseLesson> list) {
        JSONArray results = new JSONArray();
        if (null != list) {
            for (CourseLesson item : list) {
                results.put(item.toJson());
            }
        }
        return results;
    }
}
