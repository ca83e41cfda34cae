/*
 * Hooks the one-direction pull-to-refresh of the FraNavigation list to its loader, so a single
 * callback covers the gesture.
 */
package cn.dalvotro.ngonlineapp.ui.list;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

/**
 * onRefresh reloads navigation data through loadData(false).
 */
class FraNavigationPullListener
        implements PullToRefreshBase.OnRefreshListener<ListView> {
    final FraNavigation fragment;

    FraNavigationPullListener(FraNavigation fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
        fragment.loadData(false);
    }
}
