/*
 * Holds one banner entry as five string fields. It converts them to and from a flat JSON object
 * for ListCache persistence, and can take on another entry's values in place. Entries have no key
 * and are told apart only by their list position.
 */
package app.cache.store;

import org.json.JSONException;
import org.json.JSONObject;

public class BannerRecord implements SimpleRecord {
    public String status;
    public String title;
    public String description;
    public String showType;
    public String url;

    @Override
    public void fromJson(JSONObject json) {
        // optString returns an empty string for a missing key, so a field absent from the file
        // reads back as "" rather than null.
        status = json.optString("status");
        title = json.optString("title");
        description = json.optString("description");
        showType = json.optString("showType");
        url = json.optString("url");
    }

    @Override
    public JSONObject toJson() {
        JSONObject json = new JSONObject();
        try {
            // org.json drops a key whose value is null, so a null field is left out of the saved
            // object and comes back as "" on the next read.
            json.put("status", status);
            json.put("title", title);
            json.put("description", description);
            json.put("showType", showType);
            json.put("url", url);
        } catch (JSONException err) {
            err.printStackTrace();
        }
        return json;
    }

    @Override
    public void copyFrom(SimpleRecord other) {
        // The cast throws ClassCastException if another SimpleRecord type is passed in.
        BannerRecord m = (BannerRecord) other;
        status = m.status;
        title = m.title;
        description = m.description;
        showType = m.showType;
        url = m.url;
    }
}
