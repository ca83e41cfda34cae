/*
 * Describes an exam paper: its questions, limits on attempts and time, pass threshold, and the
 * student's attempt count, pass flag and result id. It converts the paper to and from org.json
 * objects with matching keys. The question list is handed to ExamQuestion.parseList and
 * ExamQuestion.toJsonArray under "examPaperQuestionVOList". Course, CourseLesson and
 * StudentExamRecord reach this class through parse and toJson for their "examPaperVO" key.
 */
package cn.dalvotro.business.parser;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 考试试卷
 *
 */
public class ExamPaper implements Serializable {
    private static final long serialVersionUID = -1981146149890969456L;

    public int examMaxTimes;
    public int examPaperId;
    public String examPaperName;
    public List<ExamQuestion> examPaperQuestions;
    public int examPaperType;
    public int examTimeLength;
    public int makeQuestionCount;
    public String note;
    public int passQuestionCount;
    public int questionRandom;
    public int studentExamTimes;
    public boolean pass;
    public int studentExamResultId;

    /**
     * A null question list is written as an empty array, so reading it back gives an empty list
     * instead of null. Any JSONException is printed and the partial object is returned.
     */
    public JSONObject toJson() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("examMaxTimes", this.examMaxTimes);
            jsonObject.put("examPaperId", this.examPaperId);
            jsonObject.put("examPaperName", this.examPaperName);
            jsonObject.put("examPaperQuestionVOList", ExamQuestion.toJsonArray(this.examPaperQuestions));
            jsonObject.put("examPaperType", this.examPaperType);
            jsonObject.put("examTimeLength", this.examTimeLength);
            jsonObject.put("makeQuestionCount", this.makeQuestionCount);
            jsonObject.put("note", this.note);
            jsonObject.put("passQuestionCount", this.passQuestionCount);
            jsonObject.put("questionRandom", this.questionRandom);
            jsonObject.put("studentExamTimes", this.studentExamTimes);
            jsonObject.put("pass", this.pass);
            jsonObject.put("studentExamResultId", this.studentExamResultId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    /**
     * Every int falls back to 0, pass to false and strings to "". A paper read from an empty
     * object therefore has a null question list and all limits at 0.
     */
    public void readFrom(JSONObject jsonObject) {
        this.examMaxTimes = jsonObject.optInt("examMaxTimes");
        this.examPaperId = jsonObject.optInt("examPaperId");
        this.examPaperName = jsonObject.optString("examPaperName", "");
        // Null when the key is missing or holds something other than an array.
        this.examPaperQuestions = ExamQuestion.parseList(jsonObject.optJSONArray("examPaperQuestionVOList"));
        this.examPaperType = jsonObject.optInt("examPaperType");
        this.examTimeLength = jsonObject.optInt("examTimeLength");
        this.makeQuestionCount = jsonObject.optInt("makeQuestionCount");
        this.note = jsonObject.optString("note", "");
        this.passQuestionCount = jsonObject.optInt("passQuestionCount");
        this.questionRandom = jsonObject.optInt("questionRandom");
        this.studentExamTimes = jsonObject.optInt("studentExamTimes");
        this.pass = jsonObject.optBoolean("pass");
        this.studentExamResultId = jsonObject.optInt("studentExamResultId");
    }

    /**
     * A null array gives null. Any entry that isn't an object is printed and skipped.
     */
    public static List<ExamPaper> parseList(JSONArray jsonArray) {
        if (null == jsonArray) {
            return null;
        }
        List<ExamPaper> results = new ArrayList<>();
        for (int i = 0; i < jsonArray.length(); i++) {
            try {
                JSONObject itemJson = jsonArray.getJSONObject(i);
                if (null != itemJson) {
                    ExamPaper item = new ExamPaper();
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
     * Null input returns null, which callers store directly in their examPaper field.
     */
    public static ExamPaper parse(JSONObject jsonObject) {
        if (null == jsonObject) {
            return null;
        }
        ExamPaper item = new ExamPaper();
        item.readFrom(jsonObject);
        return item;
    }

    /**
     * Returns an empty array for a null list.
     */
    public static JSONArray toJsonArray(List<ExamPaper> list) {
        JSONArray results = new JSONArray();
        if (null != list) {
            for (ExamPaper item : list) {
                results.put(item.toJson());
            }
        }
        return results;
    }
}
