/*
 * Passes a finished records request to ActivityCourseTestGraduate's onRecordsResult, clearing the
 * screen's currentRequest field before the handler runs.
 */
package cn.dalvotro.ngonlineapp.ui.course;

import app.http.EmptyTaskListener;
import app.http.RequestTask;
import app.http.Task;

class TestGraduateLoadCallback extends EmptyTaskListener{
    final ActivityCourseTestGraduate host;

    TestGraduateLoadCallback(ActivityCourseTestGraduate host) {
        this.host = host;
    }

    @Override
    public void onTaskFinished(Task task) {
        host.currentRequest = null;
        host.onRecordsResult((RequestTask) task);
    }
}
