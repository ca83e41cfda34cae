/*
 * Lets the ActivityCourseTest hint view retry loading by calling the host's refresh method.
 */
package cn.dalvotro.ngonlineapp.ui.course;

import cn.dalvotro.ngonlineapp.ui.viewitem.HintView;

class TestRefreshListener implements HintView.RefreshListener {
    final ActivityCourseTest host;

    TestRefreshListener(ActivityCourseTest host) {
        this.host = host;
    }

    @Override
    public void onRefresh() {
        host.refresh();
    }
}
