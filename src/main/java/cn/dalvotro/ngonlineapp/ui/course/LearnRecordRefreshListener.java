/*
 * Reloads the learning record list through refresh when the hint view's refresh action fires, just
 * as a pull-down does.
 */
package cn.dalvotro.ngonlineapp.ui.course;

/**
 * ActivityCourseLearnRecord 中刷新按钮的点击监听器。
 */
class LearnRecordRefreshListener implements cn.dalvotro.ngonlineapp.ui.viewitem.HintView.RefreshListener {
    private final ActivityCourseLearnRecord activity;

    LearnRecordRefreshListener(ActivityCourseLearnRecord activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        activity.refresh();
    }
}
