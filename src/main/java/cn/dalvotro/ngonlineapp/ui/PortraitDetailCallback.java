/*
 * Handles the finished like request for the portrait player, clearing its pending request and then
 * passing the result on as a LikeLoader.
 */
package cn.dalvotro.ngonlineapp.ui;

import app.chapter.load.LikeLoader;
import app.http.EmptyTaskListener;
import app.http.Task;

class PortraitDetailCallback extends EmptyTaskListener {
    final ActivityPortraitVideoPlayer player;

    PortraitDetailCallback(ActivityPortraitVideoPlayer player) {
        this.player = player;
    }

    @Override
    public void onTaskFinished(Task task) {
        // Cleared before onLikeResult runs, so the player no longer holds the finished task as
        // pending.
        this.player.pendingRequest = null;
        this.player.onLikeResult((LikeLoader) task);
    }
}
