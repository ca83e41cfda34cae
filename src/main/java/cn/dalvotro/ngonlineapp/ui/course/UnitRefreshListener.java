/*
 * When the test unit screen's hint view asks for a retry, the screen reloads from its first page
 * through loadFirstPage.
 */
package cn.dalvotro.ngonlineapp.ui.course;

import cn.dalvotro.ngonlineapp.ui.viewitem.HintView;

class UnitRefreshListener implements HintView.RefreshListener {
    final ActivityCourseTestUnit activity;

    UnitRefreshListener(ActivityCourseTestUnit owner) {
        activity = owner;
    }

    @Override
    public void onRefresh() {
        activity.loadFirstPage();
    }
}
