/*
 * Contract for records that RecordCache stores and looks up by key.
 */
package app.cache.store;

import org.json.JSONObject;

public interface CacheRecord<KeyType> {
    KeyType key();

    void fromJson(JSONObject json);

    JSONObject toJson();

    void copyFrom(CacheRecord<KeyType> other);
}
