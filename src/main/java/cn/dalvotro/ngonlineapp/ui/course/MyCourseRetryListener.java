/*
 * When the my-course hint view asks for a retry, reloads through loadFirstPage, the same call a
 * pull-down makes.
 */
package cn.dalvotro.ngonlineapp.ui.course;

import cn.dalvotro.ngonlineapp.ui.viewitem.HintView;

class MyCourseRetryListener implements HintView.RefreshListener {
    final ActivityMyCourse activity;

    MyCourseRetryListener(ActivityMyCourse owner) {
        activity = owner;
    }

    @Override
    public void onRefresh() {
        activity.loadFirstPage();
    }
}
