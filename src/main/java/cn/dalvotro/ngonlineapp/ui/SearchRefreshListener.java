/*
 * Retry handler for the hint view: a refresh request restarts the search through
 * ActivitySearch.startSearch.
 */
package cn.dalvotro.ngonlineapp.ui;

import cn.dalvotro.ngonlineapp.ui.viewitem.HintView;

class SearchRefreshListener implements HintView.RefreshListener {
    final ActivitySearch activitySearch;

    SearchRefreshListener(ActivitySearch activitySearch) {
        this.activitySearch = activitySearch;
    }

    @Override
    public void onRefresh() {
        this.activitySearch.startSearch();
    }
}
