/*
 * Represents a key/value string pair from the server plus a local selection flag, and converts
 * single pairs, arrays and lists to and from JSON. fromJson and toJson only touch "key" and
 * "value". ifChoice lives only on the Java side; it is set through setIfChoice and shown by
 * toString.
 */
package cn.dalvotro.business.parser;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class KeyValue implements Serializable {
    private static final long serialVersionUID = -2002180582625717683L;
    public String key;
    public String value;
    //这个字段是自定义的，不是后台返回的
    public boolean ifChoice = false;

    public void setIfChoice(boolean ifChoice) {
        this.ifChoice = ifChoice;
    }

    public KeyValue() {
    }

    /**
     * optString without a default yields "" for a missing key. ifChoice is left untouched, so an
     * instance reused for a new parse keeps its old selection flag.
     */
    public void fromJson(JSONObject jsonObject) {
        key = jsonObject.optString("key");
        value = jsonObject.optString("value");
    }

    /**
     * Includes ifChoice, unlike toJson, so log output shows state that a JSON round trip drops.
     */
    @Override
    public String toString() {
        return "{" +
                "key='" + key + '\'' +
                ", value='" + value + '\'' +
                ", ifChoice=" + ifChoice +
                '}';
    }

    /**
     * ifChoice is not written, so parse(toJson()) always comes back with ifChoice false. A null
     * key or value is removed by put rather than stored.
     */
    public JSONObject toJson() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("key", key);
            jsonObject.put("value", value);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }
    /**
     * A null array gives null. An element that is not an object throws from getJSONObject and is
     * skipped after the stack trace.
     */
    public static List<KeyValue> parseList(JSONArray array) {
        if(array == null) {
            return null;
        }
        List<KeyValue> out = new ArrayList<>();
        for(int i = 0; i < array.length(); ++i) {
            try {
                JSONObject jsonObject = array.getJSONObject(i);
                if(jsonObject != null) {
                    KeyValue keyValue = new KeyValue();
                    keyValue.fromJson(jsonObject);
                    out.add(keyValue);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return out;
    }
    /**
     * Null input returns null; otherwise a new pair with ifChoice false.
     */
    public static KeyValue parse(JSONObject jsonObject) {
        if(jsonObject == null) {
            return null;
        }
        KeyValue keyValue = new KeyValue();
        keyValue.fromJson(jsonObject);
        return keyValue;
    }
    /**
     * A null list yields an empty array.
     */
    public static JSONArray toJsonArray(List<KeyValue> keyValues) {
        JSONArray array = new JSONArray();
        if(keyValues != null) {
            for(KeyValue keyValue : keyValues) {
                array.put(keyValue.toJson());
            }
        }
        return array;
    }
}
