/*
 * Stores one captcha string with its liveId, keyed by the numeric resourceId, so RecordCache can
 * replace the entry for a resource in place. Its three fields map one to one onto JSON keys of the
 * same names.
 */
package app.cache.store;

import org.json.JSONException;
import org.json.JSONObject;

public class CaptchaRecord implements CacheRecord<Long> {
    public String liveId;
    public String captcha;
    public long resourceId;

    @Override
    public void fromJson(JSONObject json) {
        // A missing or non-numeric resourceId reads as 0, so all such entries share key 0 in the
        // cache.
        resourceId = json.optLong("resourceId");
        liveId = json.optString("liveId");
        captcha = json.optString("captcha");
    }

    @Override
    public Long key() {
        return resourceId;
    }

    @Override
    public JSONObject toJson() {
        JSONObject json = new JSONObject();
        try {
            json.put("resourceId", resourceId);
            json.put("liveId", liveId);
            json.put("captcha", captcha);
        } catch (JSONException err) {
            err.printStackTrace();
        }
        return json;
    }

    @Override
    public void copyFrom(CacheRecord<Long> other) {
        // Every field is copied, including resourceId, so the target takes the source's key as
        // well.
        CaptchaRecord m = (CaptchaRecord) other;
        liveId = m.liveId;
        captcha = m.captcha;
        resourceId = m.resourceId;
    }
}
