package app.chapter.load;

import app.http.RequestTask;
import app.http.Task;
import cn.dalvotro.business.parser.ContentBanner;
import cn.dalvotro.business.parser.SearchContentRequest;

import java.util.List;

/**
 * 内容信息加载器
 */
public class ContentInfoLoader extends Task {
    // 输入参数: 内容 ID
    public String contentId;
    // 页码
    public int position;
    // 每页大小
    public int pageSize = 10;
    // 结果列表
    public List<ContentBanner> entries;

    RequestTask pendingRequest;

    @Override
    public void run() {
        requestContentInfo();
    }

    void requestContentInfo() {
        SearchContentRequest request = new SearchContentRequest();
        // contentId goes out as the search keywords, sorted by content_contentId. position is the
        // page number, and pageSize defaults to 10.
        request.keywords = contentId;
        request.sortColumn = "content_contentId";
        request.pageNum = position;
        request.pageSize = pageSize;

        ErrorAwareRequest task = new ErrorAwareRequest();
        task.setParser(request);
        task.setListener(new ContentInfoHandler(this));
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

    // ═══ 内容信息加载回调 ═══════════════════════════════════════════════
    void onContentInfoResult(RequestTask request) {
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
        entries = response.searchResults;
        finish();
    }
}
