/*
 * Reloads the learning screen's notice through loadNotice whenever the smart refresh layout
 * reports a pull-to-refresh.
 */
package cn.dalvotro.ngonlineapp.ui.course;

/**
 * ActivityCourseLearning 中刷新布局的监听器。
 */
class LearningRefreshListener implements com.scwang.smart.refresh.layout.listener.OnRefreshListener {
    private final ActivityCourseLearning learning;

    LearningRefreshListener(ActivityCourseLearning learning) {
        this.learning = learning;
    }

    @Override
    public void onRefresh(com.scwang.smart.refresh.layout.api.RefreshLayout refreshLayout) {
        learning.loadNotice();
    }
}
