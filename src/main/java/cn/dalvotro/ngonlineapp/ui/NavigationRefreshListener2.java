/*
 * When the hint view requests a refresh, calls the activity's loadNavigation with false, then
 * shows its loading state.
 */
package cn.dalvotro.ngonlineapp.ui;

import cn.dalvotro.ngonlineapp.ui.viewitem.HintView;

class NavigationRefreshListener2 implements HintView.RefreshListener {
    final ActivityNavigation activity;

    NavigationRefreshListener2(ActivityNavigation navigation) {
        this.activity = navigation;
    }

    @Override
    public void onRefresh() {
        this.activity.loadNavigation(false);
        this.activity.showLoading();
    }
}
