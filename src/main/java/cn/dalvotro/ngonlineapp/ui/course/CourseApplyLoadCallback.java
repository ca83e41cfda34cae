/*
 * Completion handler for the apply request. It clears pendingRequest first, so a later dialog
 * dismissal finds nothing to cancel, then passes the finished task to onApplyResult, cast to
 * RequestTask.
 */
package cn.dalvotro.ngonlineapp.ui.course;

import app.http.EmptyTaskListener;
import app.http.RequestTask;
import app.http.Task;

/**
 * ActivityCourseApply 成员匿名内部类 CourseApplyLoadCallback 提取
 */
class CourseApplyLoadCallback extends EmptyTaskListener {
    private final ActivityCourseApply apply;

    CourseApplyLoadCallback(ActivityCourseApply apply) {
        this.apply = apply;
    }

    @Override
    public void onTaskFinished(Task aTask) {
        apply.pendingRequest = null;
        apply.onApplyResult((RequestTask) aTask);
    }
}
