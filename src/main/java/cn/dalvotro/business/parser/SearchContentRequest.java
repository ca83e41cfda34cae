/*
 * Runs a keyword search with a sort column, page number and page size, and collects the matching
 * rows as ContentBanner entries.
 */
package cn.dalvotro.business.parser;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 模糊查询相关数据
 */
public class SearchContentRequest extends ApiRequest {

    public String keywords;
    public String sortColumn;
    public int    pageNum;
    public int    pageSize;
    public int    totalCount;

    public List<ContentBanner> searchResults;

    @Override
    public void applyResponse(JSONObject json) {

        this.searchResults = ContentBanner.parseList(json.optJSONArray("rows"));
        // A missing rows array, or a null from the parser, is replaced with an empty list, so
        // searchResults is never null after applyResponse.
        if (this.searchResults == null)
            this.searchResults = new ArrayList<>();
    }

    @Override
    public JSONObject buildParams() throws Exception {
        JSONObject json = new JSONObject();
        json.put("keywords", this.keywords);
        json.put("sortColumn", this.sortColumn);
        // pageNum and pageSize go out as given, with none of the offset conversion that the
        // content query applies.
        json.put("pageNum", this.pageNum);
        json.put("pageSize", this.pageSize);
        return json;
    }

    @Override
    public String getPath() {
        if (useTestServer)
            return String.format("%s/ngo/SearchContent.json", testBaseUrl);
        else // for release api
            return String.format("%s/api/v1.0/es/content/search", baseUrl);
    }

}
