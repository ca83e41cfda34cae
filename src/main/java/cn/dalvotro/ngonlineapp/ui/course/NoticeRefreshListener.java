/*
 * Lets the course notice screen's hint view retry loading by calling the screen's refresh method.
 */
package cn.dalvotro.ngonlineapp.ui.course;

import cn.dalvotro.ngonlineapp.ui.viewitem.HintView;

class NoticeRefreshListener implements HintView.RefreshListener{
    final ActivityCourseNotice host;

    NoticeRefreshListener(ActivityCourseNotice host) {
        this.host = host;
    }

    @Override
    public void onRefresh() {
        host.refresh();
    }
}
