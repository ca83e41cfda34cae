/*
 * Runs one keyword search over content. requestContentSearch builds a SearchContentRequest from
 * keywords and the page fields and runs it as an ErrorAwareRequest. ContentSearchHandler passes
 * the finished request to onContentSearchResult, which stores results or the error before calling
 * finish. cancel also reaches the pending request.
 */
package app.chapter.load;

import app.http.RequestTask;
import app.http.Task;
import cn.dalvotro.business.parser.ContentBanner;
import cn.dalvotro.business.parser.SearchContentRequest;

import java.util.List;

/**
 * 内容搜索
 */
public class ContentSearchLoader extends Task {
    // 输入参数: 搜索关键字
    public String keywords;
    // 页码
    public int pageNum;
    // 每页大小
    public int pageSize = 10;
    // 结果列表
    public List<ContentBanner> results;

    /**
     * Set once requestContentSearch has started the request, and nulled both by the handler on
     * completion and by cancel, so cancel only forwards to a request still held here.
     */
    RequestTask pendingRequest;

    @Override
    public void run() {
        requestContentSearch();
    }

    void requestContentSearch() {
        SearchContentRequest request = new SearchContentRequest();
        // Sorted by content_contentId; pageSize defaults to 10.
        request.keywords = keywords;
        request.sortColumn = "content_contentId";
        request.pageNum = pageNum;
        request.pageSize = pageSize;

        ErrorAwareRequest task = new ErrorAwareRequest();
        task.setParser(request);
        task.setListener(new ContentSearchHandler(this));
        task.run();
        pendingRequest = task;
    }

    @Override
    public void cancel() {
        super.cancel();
        // Read once into a local, so the null check and the cancel act on the same request.
        RequestTask request = pendingRequest;
        if (request != null) {
            request.cancel();
            pendingRequest = null;
        }
    }

    // ═══ 内容搜索回调 ═══════════════════════════════════════════════
    void onContentSearchResult(RequestTask request) {
        // The request error is checked before the parser, and each error path finishes at once,
        // leaving results from an earlier search in place.
        if (request.getError() != null) {
            setError(request.getError());
            finish();
            return;
        }

        SearchContentRequest response = (SearchContentRequest) request.getParser();
        if (response.getError() != null) {
            setError(response.getError());
            finish();
            return;
        }

        // Replaced by each successful search.
        results = response.searchResults;
        finish();
    }
}
