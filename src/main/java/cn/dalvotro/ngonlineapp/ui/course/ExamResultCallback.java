/*
 * Task listener for the exam result screen: on finish it clears the activity's requestTask and
 * passes the finished task, cast to RequestTask, to onLoadMoreResult.
 */
package cn.dalvotro.ngonlineapp.ui.course;

import app.http.EmptyTaskListener;
import app.http.RequestTask;
import app.http.Task;

/** 请求成绩结果. */
class ExamResultCallback extends EmptyTaskListener {
    final ActivityCourseExamResult activity;
    ExamResultCallback(ActivityCourseExamResult activity) {
        this.activity = activity;
    }

    @Override
    public void onTaskFinished(Task result) {
        activity.requestTask = null;
        activity.onLoadMoreResult((RequestTask) result);
    }
}
