package app.chapter.load;

import app.http.RequestTask;
import app.http.Task;
import cn.dalvotro.business.parser.CommentAreaInfo;
import cn.dalvotro.business.parser.CommentRequest;

import java.util.List;

/**
 * 书架加载器
 */
public class ShelfLoader extends Task {
    // 输入参数
    public int shelfId;
    public int pageNo;
    public String sortKey;
    public double minScore;
    public double maxScore;

    // 输出: 书籍列表
    public List<CommentAreaInfo> items;

    RequestTask pendingRequest;

    private void startShelf() {
        requestShelf();
    }

    @Override
    public void run() {
        startShelf();
    }

    void requestShelf() {
        CommentRequest request = new CommentRequest();
        // shelfId to contentId, pageNo to parentCommentId, sortKey to commentary. minScore goes to
        // longitude and maxScore to latitude.
        request.contentId = shelfId;
        request.parentCommentId = pageNo;
        request.commentary = sortKey;
        request.longitude = minScore;
        request.latitude = maxScore;

        ErrorAwareRequest task = new ErrorAwareRequest();
        task.setParser(request);
        task.setListener(new ShelfHandler(this));
        task.run();
        pendingRequest = task;
    }

    // ═══ 书架加载回调 ════════════════════════════════════════════
    void onShelfResult(RequestTask request) {
        if (request.getError() != null) {
            setError(request.getError());
            finish();
            return;
        }

        CommentRequest response = (CommentRequest) request.getParser();
        if (response.getError() != null) {
            setError(response.getError());
            finish();
            return;
        }

        // items is the response comments list, replaced on each success.
        items = response.comments;
        finish();
    }
}
