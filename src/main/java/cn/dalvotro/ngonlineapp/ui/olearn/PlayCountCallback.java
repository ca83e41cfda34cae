package cn.dalvotro.ngonlineapp.ui.olearn;

import app.http.EmptyTaskListener;
import app.http.Task;
import app.chapter.load.PlayCountLoader;

/**
 * Handles the result of the play record request.
 */
class PlayCountCallback extends EmptyTaskListener {

    final ActivityOnlineLearningPlayer player;

    PlayCountCallback(ActivityOnlineLearningPlayer activity) {
        super();
        this.player = activity;
    }

    @Override
    public void onTaskFinished(Task task) {
        // currentLoader is cleared first. The cast fails if the task is not a PlayCountLoader.
        this.player.currentLoader = null;

        PlayCountLoader loader = (PlayCountLoader) task;
        this.player.onPlayCountResult(loader);
    }
}
