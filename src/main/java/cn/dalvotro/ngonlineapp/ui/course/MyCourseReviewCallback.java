/*
 * Same shape as MyCourseNewLoadCallback but routes the task to onRefreshFinished. Both use
 * activity.request, so only one of the two loads is tracked at a time.
 */
package cn.dalvotro.ngonlineapp.ui.course;

import app.http.EmptyTaskListener;
import app.http.RequestTask;
import app.http.Task;

/**
 * ActivityMyCourseNew 匿名内部类提取
 */
class MyCourseReviewCallback extends EmptyTaskListener {
    private final ActivityMyCourseNew activity;

    MyCourseReviewCallback(ActivityMyCourseNew activity) {
        this.activity = activity;
    }

    @Override
    public void onTaskFinished(Task aTask) {
        activity.request = null;
        activity.onRefreshFinished((RequestTask) aTask);
    }
}
