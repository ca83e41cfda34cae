/*
 * Sends content, type and comment ids to the beHelpful endpoint and stores the records that
 * UsefulRecord parses from the reply.
 */
package cn.dalvotro.business.parser;

import java.util.List;

import org.json.JSONObject;

/**
 * 有用
 * 
 * 
 */
public class BeHelpfulRequest extends ApiRequest {

	public  int  contentId ;
	public  int usefulType ;
	public  int commentId ;
	
	public List<UsefulRecord> usefulRecords;


	public int totalCount;
	public int pageIndex;
	public int pageSize;

	@Override
	public void applyResponse(JSONObject obj) {
		this.usefulRecords = UsefulRecord.parseSingleList(obj);
	}

	@Override
	public JSONObject buildParams() throws Exception {
		JSONObject o = new JSONObject();
		o.put("content_id", this.contentId);
		o.put("useful_type", this.usefulType);
		o.put("comment_id", this.commentId);

		return o;
	}

	@Override
	public String getPath() {
		if (useTestServer) {
			// In test mode the path names a static file per page, so pageIndex 2 gives testBaseUrl
			// + "/ngo/beHelpful_2.json".
			return String.format("%s/ngo/beHelpful_%d.json", testBaseUrl, pageIndex);
		}

		return String.format("%s/api/v1.0/channel/beHelpful", baseUrl);
	}
}
