/*
 * Completion handler for the course list load. It clears activity.request before calling
 * onRequestFinished, so the handler can start a new request in that field without it being wiped
 * afterwards.
 */
package cn.dalvotro.ngonlineapp.ui.course;

import app.http.EmptyTaskListener;
import app.http.RequestTask;
import app.http.Task;

/**
 * ActivityMyCourseNew 成员匿名内部类 MyCourseNewLoadCallback 提取
 */
class MyCourseNewLoadCallback extends EmptyTaskListener {
    private final ActivityMyCourseNew activity;

    MyCourseNewLoadCallback(ActivityMyCourseNew activity) {
        this.activity = activity;
    }

    @Override
    public void onTaskFinished(Task aTask) {
        activity.request = null;
        activity.onRequestFinished((RequestTask) aTask);
    }
}
