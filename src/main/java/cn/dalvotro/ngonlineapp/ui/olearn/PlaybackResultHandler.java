/*
 * When the report request finishes, clears player.reportTask and then passes the task to
 * onReportResult. onReportResult therefore sees no pending report. The task must be a RequestTask,
 * or the cast throws.
 */
package cn.dalvotro.ngonlineapp.ui.olearn;

import app.http.EmptyTaskListener;
import app.http.RequestTask;
import app.http.Task;

class PlaybackResultHandler extends EmptyTaskListener {

    final ActivityOnlineLearningPlayer player;

    PlaybackResultHandler(ActivityOnlineLearningPlayer activityonlinelearningplayer) {
        super();
        player = activityonlinelearningplayer;
    }

    public void onTaskFinished(Task task) {
        player.reportTask = null;
        player.onReportResult((RequestTask) task);
    }
}
