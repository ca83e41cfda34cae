/*
 * Pairs a CourseInfo with a modification time for the favorites cache. Its key is the content id
 * inside the CourseInfo. The content goes through CourseInfo's own parse and toJson under
 * "content", and the time is stored under "modify_time".
 */
package app.cache.store;

import cn.dalvotro.business.parser.CourseInfo;

import org.json.JSONException;
import org.json.JSONObject;

public class FavoriteRecord implements CacheRecord<Long> {
    public CourseInfo content;
    public long modifyTime;

    @Override
    public void fromJson(JSONObject json) {
        content = CourseInfo.parse(json.optJSONObject("content"));
        modifyTime = json.optLong("modify_time");
    }

    @Override
    public Long key() {
        // The key comes from the parsed content, so content must be set before the record is put
        // into a cache.
        return content.contentId;
    }

    @Override
    public JSONObject toJson() {
        JSONObject json = new JSONObject();
        try {
            json.put("content", content.toJson());
            json.put("modify_time", modifyTime);
        } catch (JSONException err) {
            err.printStackTrace();
        }
        return json;
    }

    @Override
    public void copyFrom(CacheRecord<Long> other) {
        FavoriteRecord m = (FavoriteRecord) other;
        // Both records then point to the same CourseInfo object, not to separate copies.
        content = m.content;
        modifyTime = m.modifyTime;
    }
}
