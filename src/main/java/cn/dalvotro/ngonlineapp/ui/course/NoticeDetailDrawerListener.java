/*
 * Opens the notice detail screen's share panel, held in its shareAction field, when the attached
 * view is clicked.
 */
package cn.dalvotro.ngonlineapp.ui.course;

import android.view.View;

class NoticeDetailDrawerListener implements View.OnClickListener{
    final ActivityCourseNoticeDetail host;

    NoticeDetailDrawerListener(ActivityCourseNoticeDetail host) {
        this.host = host;
    }

    @Override
    public void onClick(View v) {
        host.shareAction.open();
    }
}
