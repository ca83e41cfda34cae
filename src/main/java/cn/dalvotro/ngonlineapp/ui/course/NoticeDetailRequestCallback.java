/*
 * Clears noticeRequest before calling onNoticeQueried, so while the result is handled
 * NoticeDetailDismissListener finds no request to cancel.
 */
package cn.dalvotro.ngonlineapp.ui.course;

import app.http.EmptyTaskListener;
import app.http.RequestTask;
import app.http.Task;

class NoticeDetailRequestCallback extends EmptyTaskListener {
    final ActivityCourseNoticeDetail activity;

    NoticeDetailRequestCallback(ActivityCourseNoticeDetail owner) {
        activity = owner;
    }

    @Override
    public void onTaskFinished(Task task) {
        activity.noticeRequest = null;
        activity.onNoticeQueried((RequestTask) task);
    }
}
