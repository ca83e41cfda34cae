/*
 * Clears currentRequest before handing the finished task to the test unit screen's onMoreResult,
 * so that handler runs with no request recorded as in flight.
 */
package cn.dalvotro.ngonlineapp.ui.course;

import app.http.EmptyTaskListener;
import app.http.RequestTask;
import app.http.Task;

class UnitRequestCallback extends EmptyTaskListener {
    final ActivityCourseTestUnit activity;

    UnitRequestCallback(ActivityCourseTestUnit owner) {
        activity = owner;
    }

    @Override
    public void onTaskFinished(Task task) {
        activity.currentRequest = null;
        activity.onMoreResult((RequestTask) task);
    }
}
