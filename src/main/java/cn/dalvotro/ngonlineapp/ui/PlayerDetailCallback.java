package cn.dalvotro.ngonlineapp.ui;

import app.chapter.load.ConfigLoader;
import app.http.EmptyTaskListener;
import app.http.Task;

class PlayerDetailCallback extends EmptyTaskListener {
    final ActivityNewVPlayer player;

    PlayerDetailCallback(ActivityNewVPlayer player) {
        this.player = player;
    }

    @Override
    public void onTaskFinished(Task task) {
        // Cleared before onPlayCountResult runs; the task must be a ConfigLoader or the cast
        // throws.
        this.player.pendingRequest = null;
        this.player.onPlayCountResult((ConfigLoader) task);
    }
}
