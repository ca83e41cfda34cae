package cn.dalvotro.ngonlineapp.ui;

import app.chapter.load.CommentSubmitLoader;
import app.http.EmptyTaskListener;
import app.http.Task;

class CommentRequestCallback extends EmptyTaskListener {
    final ActivityComment activityComment;

    CommentRequestCallback(ActivityComment activityComment) {
        this.activityComment = activityComment;
    }

    /**
     * The request is cleared before the handler runs, so the handler may start another. The task
     * must be a CommentSubmitLoader.
     */
    @Override
    public void onTaskFinished(Task task) {
        this.activityComment.currentRequest = null;
        this.activityComment.onCommentSubmitted((CommentSubmitLoader) task);
    }
}
