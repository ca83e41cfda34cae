/*
 * Routes the course test list's pull gestures: pulling up calls loadMore for further rows, and
 * pulling down calls refresh to reload the list.
 */
package cn.dalvotro.ngonlineapp.ui.course;

/**
 * ActivityCourseTest 中下拉刷新/上拉加载的监听器。
 */
class TestPullRefreshListener implements com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2<android.widget.ListView> {
    private final ActivityCourseTest test;

    TestPullRefreshListener(ActivityCourseTest test) {
        this.test = test;
    }

    @Override
    public void onPullUpToRefresh(com.handmark.pulltorefresh.library.PullToRefreshBase<android.widget.ListView> refreshBase) {
        test.loadMore();
    }

    @Override
    public void onPullDownToRefresh(com.handmark.pulltorefresh.library.PullToRefreshBase<android.widget.ListView> refreshBase) {
        test.refresh();
    }
}
