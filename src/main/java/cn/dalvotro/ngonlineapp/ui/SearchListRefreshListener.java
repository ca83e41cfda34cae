package cn.dalvotro.ngonlineapp.ui;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

/**
 * Routes both pull gestures: pulling up loads the next page, pulling down restarts the search.
 */
class SearchListRefreshListener implements PullToRefreshBase.OnRefreshListener2<ListView> {
    final ActivitySearch activitySearch;

    SearchListRefreshListener(ActivitySearch activitySearch) {
        this.activitySearch = activitySearch;
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> pullToRefreshBase) {
        this.activitySearch.loadNextPage();
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> pullToRefreshBase) {
        this.activitySearch.startSearch();
    }
}
