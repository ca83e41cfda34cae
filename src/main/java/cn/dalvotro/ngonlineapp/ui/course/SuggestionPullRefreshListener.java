/*
 * Routes the suggestion list's pull gestures: pulling up calls loadMore for further rows, and
 * pulling down calls refresh to reload the list.
 */
package cn.dalvotro.ngonlineapp.ui.course;

/**
 * ActivityCourseSuggestion 中下拉刷新/上拉加载的监听器。
 */
class SuggestionPullRefreshListener implements com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2<android.widget.ListView> {
    private final ActivityCourseSuggestion suggestion;

    SuggestionPullRefreshListener(ActivityCourseSuggestion suggestion) {
        this.suggestion = suggestion;
    }

    @Override
    public void onPullUpToRefresh(com.handmark.pulltorefresh.library.PullToRefreshBase<android.widget.ListView> refreshBase) {
        suggestion.loadMore();
    }

    @Override
    public void onPullDownToRefresh(com.handmark.pulltorefresh.library.PullToRefreshBase<android.widget.ListView> refreshBase) {
        // This is the same refresh the hint view's button triggers.
        suggestion.refresh();
    }
}
