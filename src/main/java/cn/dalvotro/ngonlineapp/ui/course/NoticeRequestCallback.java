/*
 * Passes a finished load-more request to the course notice screen's handleLoadMoreResult, clearing
 * the screen's request field before the handler runs.
 */
package cn.dalvotro.ngonlineapp.ui.course;

import app.http.EmptyTaskListener;
import app.http.RequestTask;
import app.http.Task;

class NoticeRequestCallback extends EmptyTaskListener{
    final ActivityCourseNotice host;

    NoticeRequestCallback(ActivityCourseNotice host) {
        this.host = host;
    }

    @Override
    public void onTaskFinished(Task task) {
        host.request = null;
        host.handleLoadMoreResult((RequestTask) task);
    }
}
