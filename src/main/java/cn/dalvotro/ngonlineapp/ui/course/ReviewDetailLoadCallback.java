/*
 * Completion handler for the review detail load. It nulls loadTask before onLoadResult runs, so a
 * later dialog dismissal finds nothing to cancel; the task is cast to RequestTask.
 */
package cn.dalvotro.ngonlineapp.ui.course;

import app.http.EmptyTaskListener;
import app.http.RequestTask;
import app.http.Task;

/**
 * ActivityCourseReviewDetail 成员匿名内部类 ReviewDetailLoadCallback 提取
 */
class ReviewDetailLoadCallback extends EmptyTaskListener {

    private final ActivityCourseReviewDetail detail;

    ReviewDetailLoadCallback(ActivityCourseReviewDetail detail) {
        this.detail = detail;
    }

    @Override
    public void onTaskFinished(Task aTask) {
        detail.loadTask = null;
        detail.onLoadResult((RequestTask) aTask);
    }
}
