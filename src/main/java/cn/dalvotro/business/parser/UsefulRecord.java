/*
 * Holds one record of three ints and converts it to and from JSON under the keys expired, uid and
 * useful_id. Parsing here takes a single object and wraps it in a list, while a list of records
 * can be written out as an array.
 */
package cn.dalvotro.business.parser;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 有用/没用记录
 *
 */
public class UsefulRecord implements Serializable{
	private static final long serialVersionUID = 651043345680471102L;
	public int expired;
	public int uid;
	public int usefulId;
	
	public JSONObject toJson() {
		JSONObject json = new JSONObject();
		try {
			json.put("expired", this.expired);
			json.put("uid", this.uid);
			json.put("useful_id", this.usefulId);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return json;
	}
	
	public void parseFields(JSONObject json) {
		this.expired = json.optInt("expired", 0);
		this.uid = json.optInt("uid", 0);
		this.usefulId = json.optInt("useful_id", 0);
	}	
	
	/**
	 * Wraps one object into a one-element list. Null gives null, and an empty object gives a
	 * record of zeros.
	 */
	public static List<UsefulRecord> parseSingleList(JSONObject object) {
		if (object == null)
			return null;

		List<UsefulRecord> list = new ArrayList<UsefulRecord>();
		UsefulRecord record = new UsefulRecord();
		record.parseFields(object);
		list.add(record);
		return list;
	}		
	
	/**
	 * A null list gives an empty array.
	 */
	public static JSONArray toJsonArray(List<UsefulRecord> list) {
		JSONArray array = new JSONArray();
		if (list != null) {
			for (UsefulRecord record : list) {
				array.put(record.toJson());
			}
		}
		return array;
	}
}
