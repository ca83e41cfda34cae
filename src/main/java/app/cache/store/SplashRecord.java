/*
 * Wraps the whole list of Splash items as one cache record under "splashList". Its key never
 * changes, so saving a new list through SplashCache replaces the stored list in place. The
 * conversion to and from JSON is done by Splash's array helpers.
 */
package app.cache.store;

import cn.dalvotro.business.parser.Splash;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class SplashRecord implements CacheRecord<Long> {
    public List<Splash> splashList;

    @Override
    public void fromJson(JSONObject json) {
        splashList = Splash.fromJsonArray(json.optJSONArray("splashList"));
    }

    @Override
    public Long key() {
        // The key is always 1, so once a record is stored, each later put copies its list into
        // that stored record instead of adding a second one.
        return 1L;
    }

    @Override
    public JSONObject toJson() {
        JSONObject json = new JSONObject();
        try {
            json.put("splashList", Splash.toJsonArray(splashList));
        } catch (JSONException err) {
            err.printStackTrace();
        }
        return json;
    }

    @Override
    public void copyFrom(CacheRecord<Long> other) {
        SplashRecord rhs = (SplashRecord) other;
        // The list reference is shared with the source, not copied.
        splashList = rhs.splashList;
    }
}
