/*
 * Requests one range of classes: buildParams sends start and end, and applyResponse turns the
 * response's list array into ClassInfo objects.
 */
package cn.dalvotro.business.parser;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ClassListRequest extends ApiRequest {
  public int start;
  public int end;
    public List<ClassInfo> classInfos;

    @Override
    public void applyResponse(JSONObject json) {
        JSONArray jData = json.optJSONArray("list");
        // Reassigned on every response, and left null when the response has no list array.
        this.classInfos = ClassInfo.parseList(jData);
    }

    @Override
    public JSONObject buildParams() throws Exception {
        JSONObject json = new JSONObject();
        json.put("start", this.start);
        json.put("end", this.end);

        return json;
    }

    @Override
    public String getPath() {
        return String.format("%s/api/v1.0/onlineCourse/class/getList", baseUrl);
    }
}
