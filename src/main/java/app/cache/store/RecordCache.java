/*
 * Keeps records both in an ordered list and in a map from each record's key to the same instance,
 * persisted as one JSON file in the app's private "persistence" directory. The constructor reads
 * the file once. put, putAll, remove and clear change both structures and then rewrite the whole
 * file as {"version": n, "data": [...]}. Writing a record whose key is already stored updates the
 * existing instance and leaves its list position unchanged.
 */
package app.cache.store;

import android.content.Context;

import cn.dalvotro.ngonlineapp.NGApplication;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.util.FileUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class RecordCache<KeyType, RecordType extends CacheRecord<KeyType>> {
    private List<RecordType> records = new ArrayList<>();
    /**
     * Each key in the map points to an instance that is also in records; get(key) relies on this,
     * and so does remove(key), which finds the list position from it.
     */
    private Map<KeyType, RecordType> recordMap = new HashMap<>();
    // when true, new records are added at the end of the list, otherwise at the front
    protected boolean prepend = false;

    protected File dir = NGApplication.getAppContext().getDir("persistence", Context.MODE_PRIVATE);
    /**
     * fileName() runs during base-class construction, before any subclass field is set.
     */
    protected File file = new File(dir.getAbsolutePath() + "/" + fileName());

    public RecordCache() {
        load();
    }

    public abstract String fileName();
    public abstract RecordType createRecord();

    public int getVersion() { return 0; }

    private void load() {
        byte[] bytes = FileUtils.readFileBytes(file);
        if (bytes == null) return;
        JSONObject json;
        try {
            json = new JSONObject(new String(bytes));
        } catch (JSONException err) {
            return;
        }
        int currentVersion = json.optInt("version", 0);
        if (currentVersion < getVersion()) {
            // records of older versions are read as they are
        }
        JSONArray array = json.optJSONArray("data");
        if (array == null) return;
        for (int idx = 0; idx < array.length(); idx++) {
            JSONObject sub = array.optJSONObject(idx);
            if (sub == null) continue;
            RecordType record = createRecord();
            record.fromJson(sub);
            records.add(record);
            // If the file holds two entries with the same key, both stay in the list, but the map
            // keeps the later one.
            recordMap.put(record.key(), record);
        }
    }

    /**
     * The list order is the file order, so the front/back choice made in insert is kept across
     * restarts.
     */
    private void save() {
        if (! dir.exists()) {
            dir.mkdir();
        }
        JSONArray array = new JSONArray();
        for (RecordType item : records) {
            array.put(item.toJson());
        }
        JSONObject json = new JSONObject();
        try {
            json.put("version", getVersion());
            json.put("data", array);
        } catch (JSONException err) {

        }
        byte[] bytes = json.toString().getBytes();
        FileUtils.writeFileBytes(file, bytes);
    }

    /**
     * A single record triggers a full file rewrite; use putAll for batches.
     */
    public void put(RecordType record) {
        insert(record);
        save();
    }

    public RecordType get(KeyType key) {
        return recordMap.get(key);
    }

    public List<RecordType> getAll() {
        return records;
    }

    public int size() {
        return records.size();
    }

    /**
     * This updates memory only; callers save afterwards. An existing key is updated in place via
     * copyFrom and keeps its position, unless the very same instance is passed again. A new key is
     * added to the map and to the list.
     */
    private void insert(RecordType item) {
        KeyType key = item.key();
        RecordType current = recordMap.get(key);
        if (current != null) {
            if (item == current) {
                // same instance, nothing to copy
            } else {
                current.copyFrom(item);
            }
        } else {
            recordMap.put(key, item);
            if (prepend) {
                records.add(item);
            } else {
                // With prepend false, putAll([A, B]) on an empty cache leaves the list as [B, A],
                // since each new record goes to index 0.
                records.add(0, item);
            }
        }
    }

    /**
     * Removal goes by key, so any record with an equal key removes the stored instance, even if it
     * is a different object.
     */
    public boolean remove(RecordType record) {
        return remove(record.key());
    }

    public void putAll(List<RecordType> items) {
        // An empty list returns at once without rewriting the file; otherwise every item is
        // inserted and the file is saved once at the end.
        if (items.isEmpty()) return;
        for (RecordType item : items) {
            insert(item);
        }
        save();
    }

    public void clear() {
        records.clear();
        recordMap.clear();
        save();
    }

    public boolean remove(KeyType key) {
        RecordType current = recordMap.get(key);
        if (current != null) {
            recordMap.remove(key);
            // indexOf matches by equals, and the instance was taken from the map, so it finds the
            // stored entry.
            int in = records.indexOf(current);
            records.remove(in);
            save();
            return true;
        }
        return false;
    }
}
