/*
 * Passes a finished like request back to ActivityComment, together with the view it was started
 * for.
 */
package cn.dalvotro.ngonlineapp.ui;

import android.view.View;

import app.chapter.load.LikeLoader;
import app.http.EmptyTaskListener;
import app.http.Task;

class CommentLoadCallback extends EmptyTaskListener {
    final ActivityComment activityComment;
    final View view;

    CommentLoadCallback(ActivityComment activityComment, View view) {
        this.activityComment = activityComment;
        this.view = view;
    }

    @Override
    public void onTaskFinished(Task task) {
        // currentRequest is cleared before onLikeResult runs, so that handler may start another
        // request. A task that is not a LikeLoader throws ClassCastException.
        this.activityComment.currentRequest = null;
        this.activityComment.onLikeResult((LikeLoader) task, this.view);
    }
}
