package cn.dalvotro.ngonlineapp.ui.course;

import cn.dalvotro.ngonlineapp.ui.viewitem.HintView;

/**
 * ActivityMyCourseNew 成员匿名内部类提取
 */
class MyCourseRefreshListener implements HintView.RefreshListener {
    private final ActivityMyCourseNew activity;

    MyCourseRefreshListener(ActivityMyCourseNew activity) {
        this.activity = activity;
    }

    /**
     * The hint view's retry runs the same refresh as pull-down callback.
     */
    @Override
    public void onRefresh() {
        activity.refresh();
    }
}
