package cn.dalvotro.ngonlineapp.ui.course;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

/**
 * ActivityMyCourseNew 匿名内部类提取
 */
class MyCoursePullRefreshListener implements PullToRefreshBase.OnRefreshListener2<ListView> {
    private final ActivityMyCourseNew activity;

    MyCoursePullRefreshListener(ActivityMyCourseNew activity) {
        this.activity = activity;
    }

    /**
     * Pull-up pages with loadMore and pull-down reloads with refresh; ReviewProgressRefreshListener
     * keeps the same pairing.
     */
    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        activity.loadMore();
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        activity.refresh();
    }
}
