/*
 * Task listener that clears the player's pendingRequest, then passes the finished task, cast to
 * ChannelLoader, to onCommentsLoaded. Any other task type makes the cast throw.
 */
package cn.dalvotro.ngonlineapp.ui;

import app.chapter.load.ChannelLoader;
import app.http.EmptyTaskListener;
import app.http.Task;

class PlayerHistoryCallback extends EmptyTaskListener {
    final ActivityNewVPlayer player;

    PlayerHistoryCallback(ActivityNewVPlayer player) {
        this.player = player;
    }

    @Override
    public void onTaskFinished(Task task) {
        this.player.pendingRequest = null;
        this.player.onCommentsLoaded((ChannelLoader) task);
    }
}
