/*
 * Carries a pair of long date values and converts them to and from JSON objects keyed "start_date"
 * and "end_date". toRequestJson and toRequestJsonArray write the same two keys as toJson and
 * toJsonArray, so both paths give identical output.
 */
package cn.dalvotro.business.parser;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DateRange implements Serializable {
    public long startDate;
    public long endDate;

    public static JSONArray toRequestJsonArray(List<DateRange> dateRanges) {
        JSONArray arr = new JSONArray();
        if(dateRanges != null) {
            for(DateRange dateRange : dateRanges) {
                arr.put(dateRange.toRequestJson());
            }
        }
        return arr;
    }

    /**
     * optLong gives 0 for a missing or non-numeric key, so a range sent without an end reads as
     * endDate 0.
     */
    public void fromJson(JSONObject json) {
        startDate = json.optLong("start_date");
        endDate = json.optLong("end_date");
    }

    public JSONObject toJson() {
        JSONObject object = new JSONObject();
        try {
            object.put("start_date", startDate);
            object.put("end_date", endDate);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return object;
    }

    public JSONObject toRequestJson() {
        JSONObject object = new JSONObject();
        try {
            object.put("start_date", startDate);
            object.put("end_date", endDate);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return object;
    }

    /**
     * optJSONObject returns null for non-object elements instead of throwing, so those entries are
     * skipped silently with no try/catch. A null array returns null; an empty array returns an
     * empty list.
     */
    public static List<DateRange> parseList(JSONArray array) {
        if(array == null) {
            return null;
        }

        List<DateRange> out = new ArrayList<>();
        for(int i = 0; i < array.length(); ++i) {
            JSONObject json = array.optJSONObject(i);
            if(json != null) {
                DateRange dateRange = new DateRange();
                dateRange.fromJson(json);
                out.add(dateRange);
            }
        }

        return out;
    }

    /**
     * A null list gives an empty array, never null.
     */
    public static JSONArray toJsonArray(List<DateRange> dateRanges) {
        JSONArray arr = new JSONArray();

        if(dateRanges != null) {
            for (DateRange item : dateRanges) {
                arr.put(item.toJson());
            }
        }

        return arr;
    }
}
