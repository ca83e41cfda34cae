/*
 * Deletes one post by postId. requestPostDelete sends a PostDeleteRequest as an ErrorAwareRequest,
 * and PostDeleteHandler routes the finished request to onPostDeleteResult. That method records any
 * request or parser error and finishes.
 */
package app.chapter.load;

import app.http.RequestTask;
import app.http.Task;
import cn.dalvotro.business.parser.PostDeleteRequest;

/**
 * 删除帖子
 */
public class PostDeleteLoader extends Task {
    // 输入参数: 帖子 ID
    public long postId;

    RequestTask pendingRequest;

    private void startPostDelete() {
        requestPostDelete();
    }

    @Override
    public void run() {
        startPostDelete();
    }

    void requestPostDelete() {
        PostDeleteRequest request = new PostDeleteRequest();
        // postId is sent as given, and a 0 left by an unset field is not rejected here.
        request.postId = postId;

        ErrorAwareRequest task = new ErrorAwareRequest();
        task.setParser(request);
        task.setListener(new PostDeleteHandler(this));
        task.run();
        pendingRequest = task;
    }

    // ═══ 删除帖子回调 ═══════════════════════════════════════════════
    void onPostDeleteResult(RequestTask request) {
        // Success carries no data; callers can only tell whether an error was set.
        if (request.getError() != null) {
            setError(request.getError());
            finish();
            return;
        }

        // Reached only when the request had no error, so the parser is cast only after a completed
        // request.
        PostDeleteRequest response = (PostDeleteRequest) request.getParser();
        if (response.getError() != null) {
            setError(response.getError());
            finish();
            return;
        }

        finish();
    }
}
