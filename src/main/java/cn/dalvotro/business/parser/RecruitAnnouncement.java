/*
 * Describes one recruitment notice tied to a class, with the class nested under "clazzVO", and
 * converts it to and from server JSON. fromJson reads each field with defaults and delegates the
 * nested class to ClassInfo.parse. toJson writes the same keys, calling ClassInfo.toJson when a
 * class is present. The static parse, parseList and toJsonArray wrap these for a single object, a
 * JSON array or a list.
 */
package cn.dalvotro.business.parser;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RecruitAnnouncement implements Serializable {

    private static final long serialVersionUID = -4845849866826388194L;

    /**
     * Read from its own key, independent of clazz, so the two are never cross-checked.
     */
    public int classId;
    public ClassInfo clazz;
    public String description;
    public String endTime;
    public String iconUrl;
    public int recruitAnnouncementId;
    public String startTime;
    public String title;

    public RecruitAnnouncement() {
    }

    /**
     * A null clazz or a null String field is passed to put as null, which removes that key, so it
     * is omitted from the output. A caught JSONException still returns whatever was written before
     * it.
     */
    public JSONObject toJson() {
        JSONObject jsonObject = new JSONObject();

        try {
            jsonObject.put("classId", classId);
            jsonObject.put("clazzVO", clazz != null ? clazz.toJson() : null);
            jsonObject.put("description", description);
            jsonObject.put("endTime", endTime);
            jsonObject.put("iconUrl", iconUrl);
            jsonObject.put("recruitAnnouncementId", recruitAnnouncementId);
            jsonObject.put("iconUrl", iconUrl);
            jsonObject.put("startTime", startTime);
            jsonObject.put("title", title);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return jsonObject;
    }

    /**
     * Missing ints become 0 and missing strings become "". Every field is reassigned, so nothing
     * from an earlier parse of the same instance survives.
     */
    public void fromJson(JSONObject jsonObject) {
        classId = jsonObject.optInt("classId", 0);
        clazz = ClassInfo.parse(jsonObject.optJSONObject("clazzVO"));
        description = jsonObject.optString("description", "");
        endTime = jsonObject.optString("endTime", "");
        iconUrl = jsonObject.optString("iconUrl", "");
        recruitAnnouncementId = jsonObject.optInt("recruitAnnouncementId", 0);
        startTime = jsonObject.optString("startTime", "");
        title = jsonObject.optString("title", "");
    }

    /**
     * A null array returns null, and an empty one returns an empty list. A non-object element
     * throws from getJSONObject and is skipped after printing, so the result may be shorter than
     * the array.
     */
    public static List<RecruitAnnouncement> parseList(JSONArray array) {
        if(array == null) {
            return null;
        }
        List<RecruitAnnouncement> out = new ArrayList<>();
        for(int i = 0; i < array.length(); ++i) {
            try {
                JSONObject jsonObject = array.getJSONObject(i);
                if(jsonObject != null) {
                    RecruitAnnouncement RecruitAnnouncement = new RecruitAnnouncement();
                    RecruitAnnouncement.fromJson(jsonObject);
                    out.add(RecruitAnnouncement);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return out;
    }
    /**
     * Null in gives null out; callers must check before use.
     */
    public static RecruitAnnouncement parse(JSONObject jsonObject) {
        if(jsonObject == null) {
            return null;
        }
        RecruitAnnouncement RecruitAnnouncement = new RecruitAnnouncement();
        RecruitAnnouncement.fromJson(jsonObject);
        return RecruitAnnouncement;
    }

    /**
     * A null list produces an empty array, not null.
     */
    public static JSONArray toJsonArray(List<RecruitAnnouncement> RecruitAnnouncements) {
        JSONArray array = new JSONArray();
        if(RecruitAnnouncements != null) {
            for(RecruitAnnouncement announcement : RecruitAnnouncements) {
                array.put(announcement.toJson());
            }
        }
        return array;
    }
}
