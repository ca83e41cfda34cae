/*
 * Reloads the navigation list through loadNavigation(false) on the single refresh callback, so
 * pull direction makes no difference.
 */
package cn.dalvotro.ngonlineapp.ui;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class NavigationRefreshListener implements PullToRefreshBase.OnRefreshListener<ListView> {
    final ActivityNavigation navigation;

    NavigationRefreshListener(ActivityNavigation navigation) {
        this.navigation = navigation;
    }

    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
        navigation.loadNavigation(false);
    }

}
