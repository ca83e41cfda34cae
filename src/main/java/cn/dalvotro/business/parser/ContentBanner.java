/*
 * Holds a content item shown as a banner and converts it to and from JSON. toJson writes the id,
 * description and icon under subchnlContent_ keys and the rest under content_ keys. fromJson
 * accepts either naming for those three, preferring the content_ form, so the output of toJson
 * parses back. parseList skips array entries that are not objects.
 */
package cn.dalvotro.business.parser;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ContentBanner implements Serializable {
    private static final long serialVersionUID = 987668670951488290L;
    public int contentId;
    public String contentName;
    public String contentDetails;
    public String contentIcon;
    public String publishTime;
    public int commentsNum;
    public JSONObject toJson() {
        JSONObject jObject = new JSONObject();
        try {
            jObject.put("subchnlContent_contentId", contentId);
            // Null strings are left out rather than written. After fromJson they are never null,
            // because missing keys default to empty.
            if (contentName != null) {
                jObject.put("content_contentName", contentName);
            }
            if (contentDetails != null) {
                jObject.put("subchnlContent_contentDesc", contentDetails);
            }
            if (contentIcon != null) {
                jObject.put("subchnlContent_contentIcon", contentIcon);
            }
            // Written without a null check, so a null publishTime makes put drop the key.
            jObject.put("content_publishTime", this.publishTime);
            jObject.put("content_commentsNum", this.commentsNum);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jObject;
    }

    public void fromJson(JSONObject jObject) {
        // The fallback is used only when content_contentId is absent or not a number:
        // {"subchnlContent_contentId": 7} gives 7, and when both keys hold numbers the content_
        // value wins.
        this.contentId = jObject.optInt("content_contentId", jObject.optInt("subchnlContent_contentId", 0));
        this.contentName = jObject.optString("content_contentName", "");
        // Description is looked up under content_details first. toJson writes
        // subchnlContent_contentDesc, and this fallback is what lets the round trip keep the
        // description.
        this.contentDetails = jObject.optString("content_details", jObject.optString("subchnlContent_contentDesc", ""));
        this.contentIcon = jObject.optString("content_contentIcon", jObject.optString("subchnlContent_contentIcon", ""));
        this.publishTime = jObject.optString("content_publishTime", "");
        this.commentsNum = jObject.optInt("content_commentsNum", 0);
    }

    public static ContentBanner parse(JSONObject jObject) {
        if (jObject == null) {
            return null;
        }
        ContentBanner banner = new ContentBanner();
        banner.fromJson(jObject);
        return banner;
    }

    public static List<ContentBanner> parseList(JSONArray jArray) {
        if (jArray == null) {
            return null;
        }
        List<ContentBanner> list = new ArrayList<ContentBanner>();
        for (int i = 0; i < jArray.length(); ++i) {
            ContentBanner banner = parse(jArray.optJSONObject(i));
            if (banner != null) {
                list.add(banner);
            }
        }
        return list;
    }

    public static JSONArray toJsonArray(List<ContentBanner> banners) {
        JSONArray array = new JSONArray();
        if (banners != null) {
            for (ContentBanner banner : banners) {
                array.put(banner.toJson());
            }
        }
        return array;
    }

}
