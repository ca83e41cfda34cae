/*
 * Holds one study record for a course lesson, made up of ids, a progress value and two time
 * lengths. It converts the record to and from server JSON using the same camel-case keys in both
 * directions. The static parse, parseList and toJsonArray wrap fromJson and toJson for a single
 * object, a JSON array or a list.
 */
package cn.dalvotro.business.parser;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class StudyRecord implements Serializable {
    private static final long serialVersionUID = -4912500213824329088L;
    public int classId;
    public int courseId;
    public int courseLessonId;
    public int courseLessonStudyRecordId;
    public int progress;
    public int resourceTimeLength;
    public int studyTimeLength;
    public int userId;
    public StudyRecord() {
    }
    /**
     * Every field is an int, so every key is always written; none is dropped as null. A caught
     * JSONException returns the keys written before it.
     */
    public JSONObject toJson() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("classId", classId);
            jsonObject.put("courseId", courseId);
            jsonObject.put("courseLessonId", courseLessonId);
            jsonObject.put("courseLessonStudyRecordId", courseLessonStudyRecordId);
            jsonObject.put("progress", progress);
            jsonObject.put("resourceTimeLength", resourceTimeLength);
            jsonObject.put("studyTimeLength", studyTimeLength);
            jsonObject.put("userId", userId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }
    /**
     * optInt gives 0 for a missing or non-numeric key, so a record without an id reads as id 0. A
     * numeric value is narrowed to int, so 45.9 becomes 45.
     */
    public void fromJson(JSONObject jsonObject) {
        classId = jsonObject.optInt("classId");
        courseId = jsonObject.optInt("courseId");
        courseLessonId = jsonObject.optInt("courseLessonId");
        courseLessonStudyRecordId = jsonObject.optInt("courseLessonStudyRecordId");
        progress = jsonObject.optInt("progress");
        resourceTimeLength = jsonObject.optInt("resourceTimeLength");
        studyTimeLength = jsonObject.optInt("studyTimeLength");
        userId = jsonObject.optInt("userId");
    }
    /**
     * A null array returns null. A non-object element throws from getJSONObject and is skipped
     * after the stack trace.
     */
    public static List<StudyRecord> parseList(JSONArray array) {
        if(array == null) {
            return null;
        }
        List<StudyRecord> out = new ArrayList<>();
        for(int i = 0; i < array.length(); ++i) {
            try {
                JSONObject jsonObject = array.getJSONObject(i);
                if(jsonObject != null) {
                    StudyRecord studyRecord = new StudyRecord();
                    studyRecord.fromJson(jsonObject);
                    out.add(studyRecord);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return out;
    }
    /**
     * Returns null for null input, otherwise a fully filled record.
     */
    public static StudyRecord parse(JSONObject jsonObject) {
        if(jsonObject == null) {
            return null;
        }
        StudyRecord studyRecord = new StudyRecord();
        studyRecord.fromJson(jsonObject);
        return studyRecord;
    }
    /**
     * A null list yields an empty array.
     */
    public static JSONArray toJsonArray(List<StudyRecord> studyRecords) {
        JSONArray array = new JSONArray();
        if(studyRecords != null) {
            for(StudyRecord studyRecord : studyRecords) {
                array.put(studyRecord.toJson());
            }
        }
        return array;
    }
}
