/*
 * Fetches one range of comments on a content item. requestCommentPage builds a CommentaryRequest
 * from contentId, startIndex and endIndex and runs it as an ErrorAwareRequest. CommentPageHandler
 * routes the finished request back to onCommentPageResult, which fills items and commentCount or
 * records the error, and calls finish on every path.
 */
package app.chapter.load;

import app.http.RequestTask;
import app.http.Task;
import cn.dalvotro.business.parser.CommentDetail;
import cn.dalvotro.business.parser.CommentaryRequest;

import java.util.List;

/**
 * 评论列表分页加载器
 */
public class CommentPageLoader extends Task {
    // 输入参数
    public int contentId;
    /**
     * Passed to the request unchanged; nothing here checks that startIndex is not past endIndex.
     */
    public int startIndex;
    public int endIndex;
    // 输出: 评论总数
    public long commentCount;

    // 输出: 评论列表
    public List<CommentDetail> items;

    RequestTask pendingRequest;

    private void startCommentPage() {
        requestCommentPage();
    }

    @Override
    public void run() {
        startCommentPage();
    }

    void requestCommentPage() {
        CommentaryRequest request = new CommentaryRequest();
        request.contentId = contentId;
        request.startIndex = startIndex;
        request.endIndex = endIndex;

        ErrorAwareRequest task = new ErrorAwareRequest();
        task.setParser(request);
        task.setListener(new CommentPageHandler(this));
        task.run();
        pendingRequest = task;
    }

    // ═══ 评论列表分页回调 ═════════════════════════════════════════════
    void onCommentPageResult(RequestTask request) {
        // The request's own error is checked before its parser is read, so the response is never
        // cast after a failed request and items keeps its earlier value.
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
        commentCount = response.commentCount;
        finish();
    }
}
