package cn.dalvotro.ngonlineapp.ui.course;

import app.http.EmptyTaskListener;
import app.http.RequestTask;
import app.http.Task;

class ExamResultLoadCallback extends EmptyTaskListener{
    final ActivityCourseExamResult host;

    ExamResultLoadCallback(ActivityCourseExamResult host) {
        this.host = host;
    }

    @Override
    public void onTaskFinished(Task task) {
        // Cleared before the result is handled. The result goes through the host's first-page
        // handler.
        host.requestTask = null;
        host.onRefreshResult((RequestTask) task);
    }
}
