package cn.dalvotro.ngonlineapp.ui.course;

/**
 * ActivityCourseLearning 中刷新布局的监听器。
 */
class LearningRefreshListener implements com.scwang.smart.refresh.layout.c.g_2 {
    private final ActivityCourseLearning learning;

    LearningRefreshListener(ActivityCourseLearning learning) {
        this.learning = learning;
    }

    @Override
    public void a(com.scwang.smart.refresh.layout.a.f_2 refreshLayout) {
        // Any refresh from this layout reloads only the notice data.
        learning.loadNotice();
    }
}
