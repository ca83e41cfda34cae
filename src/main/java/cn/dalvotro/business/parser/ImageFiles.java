package cn.dalvotro.business.parser;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

/**
 * The img_files list of a content: image URLs as a JSON array of strings.
 */
public class ImageFiles {

    private ImageFiles() {
    }

    /**
     * A null array gives null. Entries that are not strings are read as their text.
     */
    public static List<String> parseList(JSONArray array) {
        if (array == null) {
            return null;
        }
        List<String> list = new ArrayList<>();
        for (int i = 0; i < array.length(); ++i) {
            list.add(array.optString(i));
        }
        return list;
    }

    /**
     * A null list gives an empty array.
     */
    public static JSONArray toJsonArray(List<String> files) {
        JSONArray array = new JSONArray();
        if (files != null) {
            for (String file : files) {
                array.put(file);
            }
        }
        return array;
    }
}
