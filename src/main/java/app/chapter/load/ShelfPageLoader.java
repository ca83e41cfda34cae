package app.chapter.load;

import app.http.RequestTask;
import app.http.Task;
import cn.dalvotro.business.parser.CommentDetail;
import cn.dalvotro.business.parser.CommentaryRequest;

import java.util.List;

/**
 * 书架分页加载器
 */
public class ShelfPageLoader extends Task {
    // 输入参数
    public int shelfId;
    public int pageNo;
    public int pageSize;
    // 输出: 评论总数
    public long cursor;

    // 输出: 评论列表
    public List<CommentDetail> items;

    RequestTask pendingRequest;

    private void startShelfPage() {
        requestShelfPage();
    }

    @Override
    public void run() {
        startShelfPage();
    }

    void requestShelfPage() {
        CommentaryRequest request = new CommentaryRequest();
        request.contentId = shelfId;
        // pageNo is sent as startIndex and pageSize as endIndex.
        request.startIndex = pageNo;
        request.endIndex = pageSize;

        ErrorAwareRequest task = new ErrorAwareRequest();
        task.setParser(request);
        task.setListener(new ShelfPageHandler(this));
        task.run();
        pendingRequest = task;
    }

    // ═══ 书架分页加载回调 ═════════════════════════════════════════════
    void onShelfPageResult(RequestTask request) {
        if (request.getError() != null) {
            setError(request.getError());
            finish();
            return;
        }

        CommentaryRequest response = (CommentaryRequest) request.getParser();
        if (response.getError() != null) {
            setError(response.getError());
            finish();
            return;
        }

        items = response.comments;
        // cursor holds the response commentCount.
        cursor = response.commentCount;
        finish();
    }
}
