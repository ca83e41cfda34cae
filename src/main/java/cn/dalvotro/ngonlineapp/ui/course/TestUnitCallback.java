/*
 * Task listener for the test unit screen: it clears the activity's currentRequest, then passes the
 * finished task, cast to RequestTask, to onRefreshResult.
 */
package cn.dalvotro.ngonlineapp.ui.course;

import app.http.EmptyTaskListener;
import app.http.RequestTask;
import app.http.Task;

class TestUnitCallback extends EmptyTaskListener {
    final ActivityCourseTestUnit activity;
    TestUnitCallback(ActivityCourseTestUnit activity) {
        this.activity = activity;
    }

    @Override
    public void onTaskFinished(Task result) {
        activity.currentRequest = null;
        activity.onRefreshResult((RequestTask) result);
    }
}
