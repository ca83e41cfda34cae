package cn.dalvotro.ngonlineapp.ui.list;

import com.scwang.smart.refresh.layout.a.f_2;
import com.scwang.smart.refresh.layout.c.g_2;

/**
 * 学习页刷新监听器
 * 刷新时重新加载通知
 */
class LearningRefreshListener implements g_2 {
    final FraCourseLearning learningFragment;

    LearningRefreshListener(FraCourseLearning learningFragment) {
        this.learningFragment = learningFragment;
    }

    @Override
    public void a(f_2 refreshLayout) {
        // A refresh reloads only the notice, nothing else on the learning page.
        learningFragment.loadNotice();
    }
}
