package cn.dalvotro.ngonlineapp.ui;

import app.chapter.load.PlayCountLoader;
import app.http.EmptyTaskListener;
import app.http.Task;

class PlayerDetailCallback extends EmptyTaskListener {
    final ActivityNewVPlayer player;

    PlayerDetailCallback(ActivityNewVPlayer player) {
        this.player = player;
    }

    @Override
    public void onTaskFinished(Task task) {
        // Cleared before onPlayCountResult runs; the task must be a PlayCountLoader or the cast
        // throws.
        this.player.pendingRequest = null;
        this.player.onPlayCountResult((PlayCountLoader) task);
    }
}
