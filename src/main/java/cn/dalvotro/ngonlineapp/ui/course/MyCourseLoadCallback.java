/*
 * Clears currentRequest, then passes the finished task to onRefreshResult, so the screen has no
 * request recorded as in flight while it handles the result.
 */
package cn.dalvotro.ngonlineapp.ui.course;

import app.http.EmptyTaskListener;
import app.http.RequestTask;
import app.http.Task;

class MyCourseLoadCallback extends EmptyTaskListener {
    final ActivityMyCourse activity;

    MyCourseLoadCallback(ActivityMyCourse owner) {
        activity = owner;
    }

    @Override
    public void onTaskFinished(Task task) {
        activity.currentRequest = null;
        activity.onRefreshResult((RequestTask) task);
    }
}
