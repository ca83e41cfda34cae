/*
 * Holds one class record of an online course and converts it to and from a JSONObject with
 * camelCase keys. fromJson fills every field from an object, reading missing numbers as 0, missing
 * booleans as false and missing strings as empty. toJson writes the fields back under the same
 * keys, nesting the two Course objects under courseVO and courseStatusVO. The static parse,
 * parseList and toJsonArray apply these two methods to single objects and to arrays, so a list
 * comes back intact after toJsonArray followed by parseList.
 */
package cn.dalvotro.business.parser;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ClassInfo implements Serializable {
    private static final long serialVersionUID = -8450319304788714271L;

    public boolean autoAudit;

    public int classId;

    public String className;

    public int courseId;

    public Course courseVo;

    public Course courseStatusVo;

    public String createTime;

    public int createUserId;

    public String endTime;

    public String note;

    public String startTime;

    public int studentCount;

    public String updateTime;

    public int updateUserId;

    public JSONObject toJson() {
        JSONObject json = new JSONObject();
        try {
            json.put("autoAudit", this.autoAudit);
            json.put("classId", this.classId);
            json.put("className", this.className);
            json.put("courseId", this.courseId);
            // A null Course becomes a null value, and JSONObject.put with null drops the key, so
            // the output then has no courseVO entry rather than a JSON null.
            json.put("courseVO", this.courseVo != null ? this.courseVo.toJson() : null);
            json.put("courseStatusVO", this.courseStatusVo != null ? this.courseStatusVo.toJson() : null);
            json.put("endTime", this.endTime);
            json.put("note", this.note);
            json.put("startTime", this.startTime);
            json.put("studentCount", this.studentCount);
            json.put("createTime", this.createTime);
            json.put("createUserId", this.createUserId);
            json.put("updateTime", this.updateTime);
            json.put("updateUserId", this.updateUserId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }

    public void fromJson(JSONObject json) {
        this.autoAudit = json.optBoolean("autoAudit");
        this.classId = json.optInt("classId");
        this.className = json.optString("className", "");
        this.courseId = json.optInt("courseId");
        // Course.parse is handed null when courseVO is missing or is not an object.
        this.courseVo = Course.parse(json.optJSONObject("courseVO"));
        this.courseStatusVo = Course.parse(json.optJSONObject("courseStatusVO"));
        this.createTime = json.optString("createTime", "");
        this.createUserId = json.optInt("createUserId");
        this.endTime = json.optString("endTime", "");
        this.note = json.optString("note");
        this.startTime = json.optString("startTime");
        this.studentCount = json.optInt("studentCount");
        this.updateTime = json.optString("updateTime", "");
        this.updateUserId = json.optInt("updateUserId");
    }

    public static List<ClassInfo> parseList(JSONArray jArray) {
        // Null input gives null, not an empty list, so callers have to check for null.
        if (jArray == null)
            return null;
        List<ClassInfo> result = new ArrayList<ClassInfo>();
        JSONObject json = null;
        for (int i = 0; i < jArray.length(); i++) {
            try {
                // getJSONObject throws for an entry that is not an object, and the catch sits
                // inside the loop, so only that entry is skipped: [{...}, 5, {...}] yields two
                // items.
                json = jArray.getJSONObject(i);
                if (json != null) {
                    ClassInfo item = new ClassInfo();
                    item.fromJson(json);
                    result.add(item);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    public static ClassInfo parse(JSONObject json) {
        if (json == null)
            return null;
        ClassInfo item = new ClassInfo();
        item.fromJson(json);
        return item;
    }

    public static JSONArray toJsonArray(List<ClassInfo> jArray) {
        JSONArray result = new JSONArray();
        if (jArray != null) {
            for (ClassInfo item : jArray) {
                result.put(item.toJson());
            }
        }
        return result;
    }
}
