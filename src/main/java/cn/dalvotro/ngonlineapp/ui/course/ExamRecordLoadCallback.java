/*
 * Passes a finished task to the exam record screen's onRefreshResult, clearing the screen's
 * requestTask field first so the handler already sees it null.
 */
package cn.dalvotro.ngonlineapp.ui.course;

import app.http.EmptyTaskListener;
import app.http.RequestTask;
import app.http.Task;

class ExamRecordLoadCallback extends EmptyTaskListener{
    final ActivityCourseExamRecord host;

    ExamRecordLoadCallback(ActivityCourseExamRecord host) {
        this.host = host;
    }

    @Override
    public void onTaskFinished(Task task) {
        host.requestTask = null;
        host.onRefreshResult((RequestTask) task);
    }
}
