/*
 * Pairs a user id with a content id and converts the pair to and from JSON keyed "user_id" and
 * "content_id". Parsing takes only a single object, which parseSingletonList wraps in a
 * one-element list, and toJsonArray writes a list back as an array.
 */
package cn.dalvotro.business.parser;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UserContent implements Serializable {
    private static final long serialVersionUID = -3075532297663104812L;
    public long userId;
    public long contentId;

    public UserContent(long userId, long contentId) {
        this.userId = userId;
        this.contentId = contentId;
    }

    public JSONObject toJson() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("user_id", userId);
            jsonObject.put("content_id", contentId);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return jsonObject;
    }

    /**
     * A missing or non-numeric key reads as 0.
     */
    public void fromJson(JSONObject jsonObject) {
        userId = jsonObject.optLong("user_id", 0);
        contentId = jsonObject.optLong("content_id", 0);
    }

    /**
     * Null input gives null. Any non-null object yields exactly one element, even when neither key
     * is present, in which case both ids are 0.
     */
    public static List<UserContent> parseSingletonList(JSONObject jsonObject) {
        if(jsonObject == null) {
            return null;
        }

        List<UserContent> out = new ArrayList<>();
        UserContent userContent = new UserContent();
        userContent.fromJson(jsonObject);
        out.add(userContent);
        return out;
    }

    /**
     * A null list gives an empty array rather than null.
     */
    public static JSONArray toJsonArray(List<UserContent> contents) {
        JSONArray array = new JSONArray();

        if(contents != null) {
            for(UserContent content : contents) {
                array.put(content.toJson());
            }
        }

        return array;
    }

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    /**
     * Used by parseSingletonList, which fills the fields through fromJson after construction.
     */
    public UserContent() {
    }

    public long getContentId() {
        return contentId;
    }

    public void setContentId(long contentId) {
        this.contentId = contentId;
    }
}
