package cn.dalvotro.ngonlineapp.ui;

import app.chapter.load.CommentSubmitLoader;
import app.http.EmptyTaskListener;
import app.http.Task;

class VideoRequestCallback extends EmptyTaskListener {
    final ActivityNewVPlayer activityNewVPlayer;

    VideoRequestCallback(ActivityNewVPlayer activityNewVPlayer) {
        this.activityNewVPlayer = activityNewVPlayer;
    }

    /**
     * Clears pendingRequest before handing over the result. The task must be a CommentSubmitLoader.
     */
    @Override
    public void onTaskFinished(Task task) {
        this.activityNewVPlayer.pendingRequest = null;
        this.activityNewVPlayer.onCommentResult((CommentSubmitLoader) task);
    }
}
