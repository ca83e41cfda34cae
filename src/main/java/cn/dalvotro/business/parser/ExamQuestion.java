/*
 * Holds one question of an exam paper and converts it to and from org.json objects. Its options
 * travel as a JSON array encoded inside a string under "questionOptions", built and read through
 * KeyValue. ExamPaper calls parseList and toJsonArray for its question list, and joinAll
 * concatenates the string forms of a list's elements.
 */
package cn.dalvotro.business.parser;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 考试题目
 *
 */
public class ExamQuestion implements Serializable {
    private static final long serialVersionUID = -4912500213824329088L;

    public List<String> choices = new ArrayList<String>();

    public int examPaperId;
    public int examPaperQuestionId;
    public String questionAnswer;
    public List<KeyValue> questionOptions;
    public String questionTitle;
    public int questionType;
    public int showOrder;

    public JSONObject toJson() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("examPaperId", this.examPaperId);
            jsonObject.put("examPaperQuestionId", this.examPaperQuestionId);
            jsonObject.put("questionAnswer", this.questionAnswer);
            // The options array is turned into text before it is stored, so the JSON holds a
            // string such as "[...]" rather than a nested array. When options are null the key is
            // left out.
            if (this.questionOptions != null) {
                jsonObject.put("questionOptions", KeyValue.toJsonArray(this.questionOptions).toString());
            }
            jsonObject.put("questionTitle", this.questionTitle);
            jsonObject.put("questionType", this.questionType);
            jsonObject.put("showOrder", this.showOrder);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    public void readFrom(JSONObject jsonObject) {
        this.examPaperId = jsonObject.optInt("examPaperId");
        this.examPaperQuestionId = jsonObject.optInt("examPaperQuestionId");
        this.questionAnswer = jsonObject.optString("questionAnswer", "");
        // A missing key yields "", which new JSONArray rejects with a JSONException. The empty
        // catch then leaves questionOptions unchanged, which is null for a freshly made question.
        // optString also turns a real nested array into its text, so both forms parse.
        String questionOptionsJson = jsonObject.optString("questionOptions", "");
        try {
            this.questionOptions = KeyValue.parseList(new JSONArray(questionOptionsJson));
        } catch (JSONException e) {
        }
        this.questionTitle = jsonObject.optString("questionTitle", "");
        this.questionType = jsonObject.optInt("questionType");
        this.showOrder = jsonObject.optInt("showOrder");
    }

    /**
     * A null array gives null. Entries that aren't objects are printed and skipped.
     */
    public static List<ExamQuestion> parseList(JSONArray jsonArray) {
        if (null == jsonArray) {
            return null;
        }
        List<ExamQuestion> results = new ArrayList<>();
        for (int i = 0; i < jsonArray.length(); i++) {
            try {
                JSONObject itemJson = jsonArray.getJSONObject(i);
                if (null != itemJson) {
                    ExamQuestion item = new ExamQuestion();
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
     * Null in gives null out; otherwise a new question filled by readFrom.
     */
    public static ExamQuestion parse(JSONObject jsonObject) {
        if (null == jsonObject) {
            return null;
        }
        ExamQuestion item = new ExamQuestion();
        item.readFrom(jsonObject);
        return item;
    }

    /**
     * Gives an empty array for a null list.
     */
    public static JSONArray toJsonArray(List<ExamQuestion> list) {
        JSONArray results = new JSONArray();
        if (null != list) {
            for (ExamQuestion item : list) {
                results.put(item.toJson());
            }
        }
        return results;
    }

    /**
     * Appends each element's String.valueOf form in order with nothing placed between them, so
     * ["A", "C"] gives "AC".
     */
    public static String joinAll(List list, char aSeperator) {
        StringBuilder buf = new StringBuilder();
        for (int i = 0; i < list.size(); i++) {
            buf.append(list.get(i));
        }
        return buf.toString();
    }
}
