/*
 * Adds one comment to a post. requestPostComment fills a PostCommentRequest from postId, the text
 * and the coordinates and runs it as an ErrorAwareRequest. PostCommentHandler hands the finished
 * request to onPostCommentResult, which sets any request or parser error and finishes.
 */
package app.chapter.load;

import app.http.RequestTask;
import app.http.Task;
import cn.dalvotro.business.parser.PostCommentRequest;

/**
 * 评论帖子
 */
public class PostCommentLoader extends Task {
    // 输入参数
    public long postId;
    public double longitude;
    public double latitude;
    public String commentContent;

    /**
     * The request in flight; PostCommentHandler nulls it when that request finishes.
     */
    RequestTask pendingRequest;

    private void startPostComment() {
        requestPostComment();
    }

    @Override
    public void run() {
        startPostComment();
    }

    void requestPostComment() {
        PostCommentRequest request = new PostCommentRequest();
        request.postId = postId;
        request.commentContent = commentContent;
        // Coordinates are sent as given, 0.0 if never set, and nothing here checks their range.
        request.latitude = latitude;
        request.longitude = longitude;

        ErrorAwareRequest task = new ErrorAwareRequest();
        task.setParser(request);
        task.setListener(new PostCommentHandler(this));
        task.run();
        pendingRequest = task;
    }

    // ═══ 评论帖子回调 ══════════════════════════════════════════════
    void onPostCommentResult(RequestTask request) {
        // Nothing from the response is kept. The task only finishes, with or without an error.
        if (request.getError() != null) {
            setError(request.getError());
            finish();
            return;
        }

        // Reached only after the request itself had no error, so the parser is read only then.
        PostCommentRequest response = (PostCommentRequest) request.getParser();
        if (response.getError() != null) {
            setError(response.getError());
            finish();
            return;
        }

        finish();
    }
}
