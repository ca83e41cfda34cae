package cn.dalvotro.ngonlineapp.ui;

import app.http.EmptyTaskListener;
import app.http.Task;
import app.chapter.load.CommentPageLoader;

/**
 * Forwards the finished comment page to the activity. The task must be a CommentPageLoader, or the
 * cast throws.
 */
class CommentReplyCallback extends EmptyTaskListener {
    final ActivityComment comment;

    CommentReplyCallback(ActivityComment comment) {
        this.comment = comment;
    }

    @Override
    public void onTaskFinished(Task task) {
        // currentRequest is cleared before the handoff, so onCommentsLoaded can start another
        // request.
        this.comment.currentRequest = null;
        this.comment.onCommentsLoaded((CommentPageLoader) task);
    }
}
