/*
 * Delivers a finished play count request to ActivityPortraitVideoPlayer.
 */
package cn.dalvotro.ngonlineapp.ui;

import app.chapter.load.PlayCountLoader;
import app.http.EmptyTaskListener;
import app.http.Task;

class PortraitPlayerLoadCallback extends EmptyTaskListener {
    final ActivityPortraitVideoPlayer player;

    PortraitPlayerLoadCallback(ActivityPortraitVideoPlayer player) {
        this.player = player;
    }

    @Override
    public void onTaskFinished(Task task) {
        // Cleared before onPlayCountResult runs, so that method sees no request still pending.
        this.player.pendingRequest = null;
        // The task must be a PlayCountLoader, or the cast throws.
        this.player.onPlayCountResult((PlayCountLoader) task);
    }
}
