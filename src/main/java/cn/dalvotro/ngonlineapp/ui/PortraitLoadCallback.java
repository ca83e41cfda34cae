/*
 * Task listener that clears the portrait player's uploadTask, then hands the finished task, cast
 * to RequestTask, to onUploadResult.
 */
package cn.dalvotro.ngonlineapp.ui;

import app.http.EmptyTaskListener;
import app.http.RequestTask;
import app.http.Task;

class PortraitLoadCallback extends EmptyTaskListener {
    final ActivityPortraitVideoPlayer player;

    PortraitLoadCallback(ActivityPortraitVideoPlayer player) {
        this.player = player;
    }

    @Override
    public void onTaskFinished(Task task) {
        this.player.uploadTask = null;
        this.player.onUploadResult((RequestTask) task);
    }
}
