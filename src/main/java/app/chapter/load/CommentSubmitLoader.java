/*
 * Sends one comment built from contentId, parentCommentId, the text and a location. requestComment
 * runs it as an ErrorAwareRequest, and CommentSubmitHandler hands the finished request to
 * onCommentResult. That callback stores the returned comments on success, or records the error,
 * and finishes in every case.
 */
package app.chapter.load;

import app.http.RequestTask;
import app.http.Task;
import cn.dalvotro.business.parser.CommentAreaInfo;
import cn.dalvotro.business.parser.CommentRequest;

import java.util.List;

/**
 * 发送评论/回复
 */
public class CommentSubmitLoader extends Task {
    // 输入参数
    public int contentId;
    public int parentCommentId;
    public String commentary;
    /**
     * Both coordinates are copied as given with no range check, and 0.0 is sent when they were
     * never set.
     */
    public double longitude;
    public double latitude;

    // 输出: 评论列表
    public List<CommentAreaInfo> comments;

    RequestTask pendingRequest;

    private void startComment() {
        requestComment();
    }

    @Override
    public void run() {
        startComment();
    }

    void requestComment() {
        CommentRequest request = new CommentRequest();
        request.contentId = contentId;
        request.parentCommentId = parentCommentId;
        request.commentary = commentary;
        request.longitude = longitude;
        request.latitude = latitude;

        ErrorAwareRequest task = new ErrorAwareRequest();
        task.setParser(request);
        task.setListener(new CommentSubmitHandler(this));
        task.run();
        pendingRequest = task;
    }

    // ═══ 发送评论回调 ════════════════════════════════════════════
    void onCommentResult(RequestTask request) {
        // A failed request takes precedence over any parser error. It is recorded and the parser
        // is not read, so comments keeps its earlier value.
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

        // comments is the response comments list, replaced on each success.
        comments = response.comments;
        finish();
    }
}
