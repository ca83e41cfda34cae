package cn.dalvotro.ngonlineapp.ui.course;

import app.http.EmptyTaskListener;
import app.http.RequestTask;
import app.http.Task;

/**
 * ActivityMyCourseNew 成员匿名内部类 MyCourseLoadCallback2 提取
 */
class MyCourseLoadCallback2 extends EmptyTaskListener {
    private final ActivityMyCourseNew activity;

    MyCourseLoadCallback2(ActivityMyCourseNew activity) {
        this.activity = activity;
    }

    @Override
    public void onTaskFinished(Task aTask) {
        // Cleared before onRequestFinished so a request the handler starts is not overwritten with
        // null.
        activity.request = null;
        activity.onRequestFinished((RequestTask) aTask);
    }
}
