/*
 * Maps one class application record between the server's JSON and a serializable Java object, and
 * converts whole arrays of such records in both directions. fromJson fills every field from a
 * JSONObject and reads the nested class from the "clazzVO" key through ClassInfo.parse. toJson
 * writes the same keys back, calling ClassInfo.toJson when a class is set. The static parse and
 * parseList run fromJson on a single object or on each array element, while toJsonArray calls
 * toJson for each list element.
 */
package cn.dalvotro.business.parser;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ClassApplyInfo implements Serializable {
    private static final long serialVersionUID = 668659289481316366L;
    public String applyNote;
    public String auditOpinion;
    public int auditStatus;
    public int classApplyId;
    public int classId;
    public ClassInfo clazz;
    public String createTime;
    public String updateTime;
    public String userAccount;
    public int userId;
    public String userMobile;
    public String userName;

    public ClassApplyInfo() {
    }
    /**
     * Null strings and a null clazz are passed to put, which in org.json removes the key instead
     * of storing JSON null, so those keys are absent from the output. A JSONException is caught
     * and printed, so the object built up to that point is still returned.
     */
    public JSONObject toJson() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("applyNote", applyNote);
            jsonObject.put("auditOpinion", auditOpinion);
            jsonObject.put("auditStatus", auditStatus);
            jsonObject.put("classApplyId", classApplyId);
            jsonObject.put("classId", classId);
            jsonObject.put("clazzVO", clazz != null ? clazz.toJson() : null);
            jsonObject.put("createTime", createTime);
            jsonObject.put("updateTime", updateTime);
            jsonObject.put("userAccount", userAccount);
            jsonObject.put("userId", userId);
            jsonObject.put("userMobile", userMobile);
            jsonObject.put("userName", userName);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }
    /**
     * Missing string keys become "" and missing numbers become 0, so an absent auditStatus or id
     * cannot be told apart from a real 0. Every field is overwritten, so a reused instance keeps
     * nothing from an earlier parse.
     */
    public void fromJson(JSONObject jsonObject) {
        applyNote = jsonObject.optString("applyNote", "");
        auditOpinion = jsonObject.optString("auditOpinion", "");
        auditStatus = jsonObject.optInt("auditStatus");
        classApplyId = jsonObject.optInt("classApplyId");
        classId = jsonObject.optInt("classId");
        clazz = ClassInfo.parse(jsonObject.optJSONObject("clazzVO"));
        createTime = jsonObject.optString("createTime", "");
        updateTime = jsonObject.optString("updateTime", "");
        userAccount = jsonObject.optString("userAccount", "");
        userId = jsonObject.optInt("userId");
        userMobile = jsonObject.optString("userMobile", "");
        userName = jsonObject.optString("userName", "");
    }
    /**
     * A null array returns null, but an empty array returns an empty list. getJSONObject throws
     * for an element that is not an object; that element is skipped after the stack trace and the
     * loop continues, so [{...}, 5, {...}] yields two records.
     */
    public static List<ClassApplyInfo> parseList(JSONArray array) {
        if(array == null) {
            return null;
        }
        List<ClassApplyInfo> out = new ArrayList<>();
        for(int i = 0; i < array.length(); ++i) {
            try {
                JSONObject jsonObject = array.getJSONObject(i);
                if(jsonObject != null) {
                    ClassApplyInfo classApplyInfo = new ClassApplyInfo();
                    classApplyInfo.fromJson(jsonObject);
                    out.add(classApplyInfo);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return out;
    }
    /**
     * A null input returns null, so callers must check the result before use.
     */
    public static ClassApplyInfo parse(JSONObject jsonObject) {
        if(jsonObject == null) {
            return null;
        }
        ClassApplyInfo classApplyInfo = new ClassApplyInfo();
        classApplyInfo.fromJson(jsonObject);
        return classApplyInfo;
    }
    /**
     * A null list gives an empty array, not null, unlike parseList, which returns null for null
     * input.
     */
    public static JSONArray toJsonArray(List<ClassApplyInfo> classApplyInfos) {
        JSONArray array = new JSONArray();
        if(classApplyInfos != null) {
            for(ClassApplyInfo classApplyInfo : classApplyInfos) {
                array.put(classApplyInfo.toJson());
            }
        }
        return array;
    }
}
