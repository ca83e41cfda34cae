package cn.dalvotro.ngonlineapp.ui.olearn;

import app.http.EmptyTaskListener;
import app.http.Task;
import app.chapter.load.LikeLoader;

/**
 * Handles the result of the like request.
 */
class LikeResultCallback extends EmptyTaskListener {

    final ActivityOnlineLearningPlayer player;

    LikeResultCallback(ActivityOnlineLearningPlayer activity) {
        super();
        this.player = activity;
    }

    @Override
    public void onTaskFinished(Task task) {
        // currentLoader is cleared before the result is handled. The cast fails if the task is not
        // a LikeLoader.
        this.player.currentLoader = null;
        this.player.onLikeResult((LikeLoader) task);
    }
}
