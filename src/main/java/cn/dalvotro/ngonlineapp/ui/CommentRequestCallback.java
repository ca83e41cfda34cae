package cn.dalvotro.ngonlineapp.ui;

import app.chapter.load.ShelfLoader;
import app.http.EmptyTaskListener;
import app.http.Task;

class CommentRequestCallback extends EmptyTaskListener {
    final ActivityComment activityComment;

    CommentRequestCallback(ActivityComment activityComment) {
        this.activityComment = activityComment;
    }

    /**
     * The request is cleared before the handler runs, so the handler may start another. The task
     * must be a ShelfLoader.
     */
    @Override
    public void onTaskFinished(Task task) {
        this.activityComment.currentRequest = null;
        this.activityComment.onCommentSubmitted((ShelfLoader) task);
    }
}
