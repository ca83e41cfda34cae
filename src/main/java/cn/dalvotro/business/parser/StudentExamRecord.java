/*
 * Holds one exam attempt by a student, covering class, course, paper, question counts, pass flag,
 * timing and the student's names. It converts the attempt to and from org.json objects with the
 * same keys in both directions. The nested paper under "examPaperVO" goes through ExamPaper.parse
 * and ExamPaper.toJson. The static parseList, parse and toJsonArray map arrays and single objects
 * onto readFrom and toJson, passing null arrays and objects through as null.
 */
package cn.dalvotro.business.parser;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 学生考试记录
 *
 */
public class StudentExamRecord implements Serializable {
    private static final long serialVersionUID = -4912500213824329088L;

    public int classId;
    public String className;
    public int courseId;
    public String courseName;
    public String createTime;
    public int examPaperId;
    public String examPaperName;
    public String examTime;
    public int examTimeLength;
    public ExamPaper examPaper;
    /**
     * issueCertificate and pass are boxed Booleans, so they are null on a new object until
     * readFrom sets them. readFrom always stores true or false, because optBoolean returns a
     * primitive.
     */
    public Boolean issueCertificate;
    public int makeQuestionCount;
    public Boolean pass;
    public int passQuestionCount;
    public int rightQuestionCount;
    public int studentExamRecordId;
    public String studentName;
    public int userId;
    public String userName;
    public int studentExamResultId;

    /**
     * Null values are left out, because org.json put drops a key whose value is null. That covers
     * an unset pass or issueCertificate and a missing examPaper. A JSONException is printed and
     * the partial object is returned.
     */
    public JSONObject toJson() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("classId", this.classId);
            jsonObject.put("courseId", this.courseId);
            jsonObject.put("className", this.className);
            jsonObject.put("courseName", this.courseName);
            jsonObject.put("createTime", this.createTime);
            jsonObject.put("examPaperId", this.examPaperId);
            jsonObject.put("examPaperName", this.examPaperName);
            jsonObject.put("examTime", this.examTime);
            jsonObject.put("examTimeLength", this.examTimeLength);
            jsonObject.put("examPaperVO", this.examPaper != null ? this.examPaper.toJson() : null);
            jsonObject.put("issueCertificate", this.issueCertificate);
            jsonObject.put("makeQuestionCount", this.makeQuestionCount);
            jsonObject.put("pass", this.pass);
            jsonObject.put("passQuestionCount", this.passQuestionCount);
            jsonObject.put("rightQuestionCount", this.rightQuestionCount);
            jsonObject.put("studentExamRecordId", this.studentExamRecordId);
            jsonObject.put("studentName", this.studentName);
            jsonObject.put("userId", this.userId);
            jsonObject.put("userName", this.userName);
            jsonObject.put("studentExamResultId", this.studentExamResultId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    /**
     * Missing strings become "", missing numbers 0 and missing booleans false. examPaper is null
     * when "examPaperVO" is absent or isn't an object.
     */
    public void readFrom(JSONObject jsonObject) {
        this.classId = jsonObject.optInt("classId");
        this.className = jsonObject.optString("className");
        this.courseId = jsonObject.optInt("courseId");
        this.courseName = jsonObject.optString("courseName");
        this.createTime = jsonObject.optString("createTime");
        this.examPaperId = jsonObject.optInt("examPaperId");
        this.examPaperName = jsonObject.optString("examPaperName");
        this.examTime = jsonObject.optString("examTime");
        this.examTimeLength = jsonObject.optInt("examTimeLength");
        this.examPaper = ExamPaper.parse(jsonObject.optJSONObject("examPaperVO"));
        this.issueCertificate = jsonObject.optBoolean("issueCertificate");
        this.makeQuestionCount = jsonObject.optInt("makeQuestionCount");
        // optBoolean also accepts the strings "true" and "false" in any case, but any other value
        // reads as false, so a 1 from the server gives false.
        this.pass = jsonObject.optBoolean("pass");
        this.passQuestionCount = jsonObject.optInt("passQuestionCount");
        // pass is taken as sent; it is not derived here from rightQuestionCount and
        // passQuestionCount.
        this.rightQuestionCount = jsonObject.optInt("rightQuestionCount");
        this.studentExamRecordId = jsonObject.optInt("studentExamRecordId");
        this.studentName = jsonObject.optString("studentName");
        this.userId = jsonObject.optInt("userId");
        this.userName = jsonObject.optString("userName");
        this.studentExamResultId = jsonObject.optInt("studentExamResultId");
    }

    /**
     * A null array returns null. Entries that aren't objects are printed and skipped, so the list
     * may be shorter than the array.
     */
    public static List<StudentExamRecord> parseList(JSONArray jsonArray) {
        if (null == jsonArray) {
            return null;
        }
        List<StudentExamRecord> results = new ArrayList<>();
        for (int i = 0; i < jsonArray.length(); i++) {
            try {
                JSONObject itemJson = jsonArray.getJSONObject(i);
                if (null != itemJson) {
                    StudentExamRecord item = new StudentExamRecord();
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
    public static StudentExamRecord parse(JSONObject jsonObject) {
        if (null == jsonObject) {
            return null;
        }
        StudentExamRecord item = new StudentExamRecord();
        item.readFrom(jsonObject);
        return item;
    }

    /**
     * Gives an empty array for a null list, never null.
     */
    public static JSONArray toJsonArray(List<StudentExamRecord> list) {
        JSONArray results = new JSONArray();
        if (null != list) {
            for (StudentExamRecord item : list) {
                results.put(item.toJson());
            }
        }
        return results;
    }
}
