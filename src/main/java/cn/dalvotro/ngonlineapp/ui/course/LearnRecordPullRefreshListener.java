/*
 * Routes the study-record list's pull gestures: pulling up calls loadMore for further rows, and
 * pulling down calls refresh to reload the list.
 */
package cn.dalvotro.ngonlineapp.ui.course;

/**
 * ActivityCourseLearnRecord 中下拉刷新/上拉加载的监听器。
 */
class LearnRecordPullRefreshListener implements com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2<android.widget.ListView> {
    private final ActivityCourseLearnRecord activity;

    LearnRecordPullRefreshListener(ActivityCourseLearnRecord activity) {
        this.activity = activity;
    }

    @Override
    public void onPullUpToRefresh(com.handmark.pulltorefresh.library.PullToRefreshBase<android.widget.ListView> refreshBase) {
        activity.loadMore();
    }

    @Override
    public void onPullDownToRefresh(com.handmark.pulltorefresh.library.PullToRefreshBase<android.widget.ListView> refreshBase) {
        // This is the same refresh the hint view's button triggers.
        activity.refresh();
    }
}
