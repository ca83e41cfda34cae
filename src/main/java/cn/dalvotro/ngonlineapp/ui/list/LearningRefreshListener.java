/*
 * Handles pull-to-refresh on the learning fragment. Each refresh reloads the course notice through
 * loadNotice, and the RefreshLayout passed in is not used here.
 */
package cn.dalvotro.ngonlineapp.ui.list;

import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

/**
 * 学习页刷新监听器
 * 刷新时重新加载通知
 */
class LearningRefreshListener implements OnRefreshListener {
    final FraCourseLearning learningFragment;

    LearningRefreshListener(FraCourseLearning learningFragment) {
        this.learningFragment = learningFragment;
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        learningFragment.loadNotice();
    }
}
