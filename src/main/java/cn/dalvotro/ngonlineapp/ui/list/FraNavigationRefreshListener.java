/*
 * Lets the empty-list hint of FraNavigation retry a load, requesting data first and only then
 * switching the hint to its loading message.
 */
package cn.dalvotro.ngonlineapp.ui.list;

import cn.dalvotro.ngonlineapp.ui.viewitem.HintView;

class FraNavigationRefreshListener
        implements HintView.RefreshListener {
    final FraNavigation fragment;

    FraNavigationRefreshListener(FraNavigation fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh() {
        fragment.loadData(false);
        fragment.showLoading();
    }
}
