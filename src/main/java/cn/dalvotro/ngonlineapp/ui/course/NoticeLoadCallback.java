/*
 * Passes a finished refresh request to the course notice screen's handleRefreshResult, clearing
 * the screen's request field before the handler runs.
 */
package cn.dalvotro.ngonlineapp.ui.course;

import app.http.EmptyTaskListener;
import app.http.RequestTask;
import app.http.Task;

class NoticeLoadCallback extends EmptyTaskListener{
    final ActivityCourseNotice host;

    NoticeLoadCallback(ActivityCourseNotice host) {
        this.host = host;
    }

    @Override
    public void onTaskFinished(Task task) {
        host.request = null;
        host.handleRefreshResult((RequestTask) task);
    }
}
