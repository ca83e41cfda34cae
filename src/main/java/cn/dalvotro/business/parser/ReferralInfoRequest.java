/*
 * Fetches the content referred from one content id over an index window. It parses the single
 * "content_list" array twice, once as ContentInfo items and once as CourseInfo items, so both
 * result lists come from the same entries.
 */
package cn.dalvotro.business.parser;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ReferralInfoRequest extends ApiRequest {

    public long contentId;
    public int start;
    public int end;

    public List<ContentInfo> referralContents;
    public List<CourseInfo> referralItems;

    public ReferralInfoRequest() {
    }

    @Override
    public void applyResponse(JSONObject json) {
        JSONArray referralArray = json.optJSONArray("content_list");
        referralContents = ContentInfo.fromJsonArray(referralArray);
        referralItems = CourseInfo.parseList(referralArray, 0L);
    }

    @Override
    public JSONObject buildParams() throws Exception {
        JSONObject object = new JSONObject();

        object.put("content_id", contentId);
        // start is zero-based on the Java side and is sent one-based.
        object.put("start", start + 1);
        // end holds a count, not an index. A positive count becomes the last one-based position
        // start + end, so start 10 with end 10 sends start 11 and end 20. A count of zero or less
        // sends -1.
        if(end <= 0) {
            object.put("end", -1);
        } else {
            object.put("end", end + start);
        }

        return object;
    }

    @Override
    public String getPath() {
        if (useTestServer) {
            // The test file name includes contentId, so each content id maps to its own local
            // file.
            return String.format("%s/ngo/referralInfo_%d.json", testBaseUrl, contentId);
        } else {
            return String.format("%s/api/v1.0/channel/referralInfo_v2", baseUrl);
        }
    }
}
