/*
 * Passes a finished load-more task to the exam record screen's onLoadMoreResult, clearing the
 * screen's requestTask field before the handler runs.
 */
package cn.dalvotro.ngonlineapp.ui.course;

import app.http.EmptyTaskListener;
import app.http.RequestTask;
import app.http.Task;

class ExamRecordRequestCallback extends EmptyTaskListener{
    final ActivityCourseExamRecord host;

    ExamRecordRequestCallback(ActivityCourseExamRecord host) {
        this.host = host;
    }

    @Override
    public void onTaskFinished(Task task) {
        host.requestTask = null;
        host.onLoadMoreResult((RequestTask) task);
    }
}
