/*
 * Holds a certificate record linking a user to a class and a course, with a certificate number and
 * creation time. toJson and readFrom convert it to and from org.json objects using the same key
 * names in both directions. The static parseList, parse and toJsonArray apply these to arrays and
 * single objects, and null arrays or objects pass through as null.
 */
package cn.dalvotro.business.parser;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 继续教育证书
 *
 */
public class CourseCertificate implements Serializable {
    private static final long serialVersionUID = 7354248933334650230L;

    public String courseCertificateId;
    public String certificateNo;
    public int classId;
    public String className;
    public int courseId;
    public String courseName;
    public int userId;
    public String userName;
    public String createTime;

    /**
     * Null string fields are left out, because org.json put drops a key whose value is null. A
     * JSONException is printed and the object built so far is returned.
     */
    public JSONObject toJson() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("courseCertificateId", this.courseCertificateId);
            jsonObject.put("certificateNo", this.certificateNo);
            jsonObject.put("classId", this.classId);
            jsonObject.put("className", this.className);
            jsonObject.put("courseId", this.courseId);
            jsonObject.put("courseName", this.courseName);
            jsonObject.put("userId", this.userId);
            jsonObject.put("userName", this.userName);
            jsonObject.put("createTime", this.createTime);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    /**
     * Numbers fall back to 0 through optInt and strings to "", so a missing certificate number
     * reads the same as an empty one.
     */
    public void readFrom(JSONObject jsonObject) {
        // The id is kept as text, and optString turns a numeric JSON value into its string form,
        // so 12 arrives as "12".
        this.courseCertificateId = jsonObject.optString("courseCertificateId", "");
        this.certificateNo = jsonObject.optString("certificateNo", "");
        this.classId = jsonObject.optInt("classId");
        this.className = jsonObject.optString("className", "");
        this.courseId = jsonObject.optInt("courseId");
        this.courseName = jsonObject.optString("courseName", "");
        this.userId = jsonObject.optInt("userId");
        this.userName = jsonObject.optString("userName", "");
        this.createTime = jsonObject.optString("createTime", "");
    }

    /**
     * A null array gives null. Entries that aren't objects are printed and skipped rather than
     * ending the loop.
     */
    public static List<CourseCertificate> parseList(JSONArray jsonArray) {
        if (null == jsonArray) {
            return null;
        }
        List<CourseCertificate> results = new ArrayList<>();
        for (int i = 0; i < jsonArray.length(); i++) {
            try {
                JSONObject itemJson = jsonArray.getJSONObject(i);
                if (null != itemJson) {
                    CourseCertificate item = new CourseCertificate();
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
     * Returns null for null input, not an empty certificate.
     */
    public static CourseCertificate parse(JSONObject jsonObject) {
        if (null == jsonObject) {
            return null;
        }
        CourseCertificate item = new CourseCertificate();
        item.readFrom(jsonObject);
        return item;
    }

    /**
     * Never returns null; a null list gives an empty array.
     */
    public static JSONArray toJsonArray(List<CourseCertificate> list) {
        JSONArray results = new JSONArray();
        if (null != list) {
            for (CourseCertificate item : list) {
                results.put(item.toJson());
            }
        }
        return results;
    }
}
