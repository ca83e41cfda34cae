/*
 * When the notice detail's progress dialog closes, drops the dialog reference and cancels any
 * noticeRequest still set; NoticeDetailRequestCallback nulls that field on completion, so finished
 * requests are not cancelled.
 */
package cn.dalvotro.ngonlineapp.ui.course;

import android.content.DialogInterface;

class NoticeDetailDismissListener implements DialogInterface.OnDismissListener {
    final ActivityCourseNoticeDetail activity;

    NoticeDetailDismissListener(ActivityCourseNoticeDetail owner) {
        activity = owner;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        activity.progressDialog = null;
        if (activity.noticeRequest != null) {
            activity.noticeRequest.cancel();
            activity.noticeRequest = null;
        }
    }
}
