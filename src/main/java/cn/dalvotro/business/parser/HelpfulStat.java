/*
 * Holds a count per helpful type and converts lists of them to and from JSON keyed "helpful_type"
 * and "helpful_count". Besides the plain toJson round trip, toJsonWithCount and
 * toJsonArrayWithCount let the caller replace the stored count for type 0 with an outside content
 * count, while other types pass through unchanged.
 */
package cn.dalvotro.business.parser;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HelpfulStat implements Serializable{
    private static final long serialVersionUID = -8819735861195085943L;
    public int helpfulType;
    public int helpfulCount;
    public HelpfulStat() {
    }
    /**
     * A missing "helpful_type" defaults to 0, so such an entry is later treated as type 0 by
     * toJsonWithCount, and its stored count is replaced there.
     */
    public void fromJson(JSONObject json) {
        helpfulType = json.optInt("helpful_type", 0);
        helpfulCount = json.optInt("helpful_count", 0);
    }
    public JSONObject toJson() {
        JSONObject object = new JSONObject();

        try {
            object.put("helpful_type", helpfulType);
            object.put("helpful_count", helpfulCount);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return object;
    }
    /**
     * Non-object elements are skipped through optJSONObject without an exception. A null array
     * returns null.
     */
    public static List<HelpfulStat> parseList(JSONArray array) {
        if(array == null) {
            return null;
        }

        List<HelpfulStat> out = new ArrayList<>();
        for(int i = 0; i < array.length(); ++i) {
            JSONObject json = array.optJSONObject(i);
            if(json != null) {
                HelpfulStat item = new HelpfulStat();
                item.fromJson(json);
                out.add(item);
            }
        }

        return out;
    }
    public static JSONArray toJsonArray(List<HelpfulStat> stats) {
        JSONArray array = new JSONArray();

        if(stats != null) {
            for (HelpfulStat stat : stats) {
                array.put(stat.toJson());
            }
        }

        return array;
    }
    /**
     * The same contentCount is passed to every element, but only entries whose type is 0 use it.
     */
    public static JSONArray toJsonArrayWithCount(List<HelpfulStat> stats, long contentCount) {
        JSONArray array = new JSONArray();

        if(stats != null) {
            for (HelpfulStat stat : stats) {
                array.put(stat.toJsonWithCount(contentCount));
            }
        }

        return array;
    }
    /**
     * For helpfulType 0, helpfulCount 3 and contentCount 10, the output count is 10. For
     * helpfulType 2 with helpfulCount 3, it stays 3. Because contentCount is a long, the type-0
     * count can exceed int range, while other types cannot.
     */
    public JSONObject toJsonWithCount(long contentCount) {
        JSONObject object = new JSONObject();

        try {
            object.put("helpful_type", helpfulType);
            if(helpfulType == 0) {
                object.put("helpful_count", contentCount);
            } else {
                object.put("helpful_count", helpfulCount);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return object;
    }
}
