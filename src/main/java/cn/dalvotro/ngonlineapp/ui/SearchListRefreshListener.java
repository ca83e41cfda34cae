package cn.dalvotro.ngonlineapp.ui;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

/**
 * Routes both pull gestures: a loads the next page, b restarts the search.
 */
class SearchListRefreshListener implements PullToRefreshBase.OnRefreshListener2<ListView> {
    final ActivitySearch activitySearch;

    SearchListRefreshListener(ActivitySearch activitySearch) {
        this.activitySearch = activitySearch;
    }

    @Override
    public void a(PullToRefreshBase<ListView> pullToRefreshBase) {
        this.activitySearch.loadNextPage();
    }

    @Override
    public void b(PullToRefreshBase<ListView> pullToRefreshBase) {
        this.activitySearch.startSearch();
    }
}
