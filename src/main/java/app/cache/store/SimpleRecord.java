/*
 * Contract for records that ListCache stores by position only.
 */
package app.cache.store;

import org.json.JSONObject;

public interface SimpleRecord {
    void fromJson(JSONObject json);
    JSONObject toJson();
    void copyFrom(SimpleRecord other);
}
