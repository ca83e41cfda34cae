/*
 * Keeps an ordered, in-memory list of records backed by one JSON file in the app's private
 * "persistence" directory. The constructor reads the file once through createRecord and fromJson.
 * Every change afterwards (add, set, remove, clear, replaceAll) rewrites the whole file as
 * {"version": n, "data": [...]}. Subclasses supply only the file name and a factory for empty
 * records.
 */
package app.cache.store;

import android.content.Context;

import cn.dalvotro.ngonlineapp.NGApplication;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import app.util.FileUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class ListCache<RecordType extends SimpleRecord> {
    private List<RecordType> records = new ArrayList<>();

    /**
     * Field initialisers run before the constructor body, so dir and file are ready when load()
     * runs.
     */
    protected File dir = NGApplication.getAppContext().getDir("persistence", Context.MODE_PRIVATE);
    /**
     * fileName() is called while the base class is still being built, so an override must not use
     * the subclass's own fields, which are not yet set.
     */
    protected File file = new File(dir.getAbsolutePath() + "/" + fileName());

    public ListCache() {
        load();
    }

    public abstract String fileName();
    public abstract RecordType createRecord();

    /**
     * The value is written into every saved file, and load() reads it back, defaulting to 0.
     */
    public int getVersion() { return 0; }

    private void load() {
        // When no bytes come back, or the JSON is invalid, the list stays empty. The next change
        // then overwrites the file with only the new records.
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
            // Array items that are not JSON objects are skipped, so a file with [{...}, 5, {...}]
            // loads two records.
            if (sub == null) continue;
            RecordType record = createRecord();
            record.fromJson(sub);
            records.add(record);
        }
    }

    /**
     * Each save serialises every record in list order and replaces the file's whole content; it
     * uses the default charset, as load() does.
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

    public void add(RecordType record) {
        records.add(record);
        save();
    }

    public RecordType get(int position) {
        return records.get(position);
    }

    /**
     * This is the cache's own list, so changes made through it are only written when a later
     * method calls save().
     */
    public List<RecordType> getAll() {
        return records;
    }

    public int size() {
        return records.size();
    }

    public void clear() {
        records.clear();
        save();
    }

    /**
     * The stored instance is updated through copyFrom rather than swapped, so outside references
     * to it see the new values.
     */
    public boolean set(int position, RecordType record) {
        if (position < 0 || position >= records.size()) {
            return false;
        }
        RecordType current = records.get(position);
        current.copyFrom(record);
        save();
        return true;
    }

    /**
     * The cache keeps the caller's list object itself, so later changes the caller makes to that
     * list act on the cache.
     */
    public void replaceAll(List<RecordType> replacements) {
        records = replacements;
        save();
    }

    public boolean remove(int i) {
        if (i < 0 || i >= records.size()) {
            return false;
        }
        records.remove(i);
        save();
        return true;
    }
}
