package cn.dalvotro.ngonlineapp.ui.list;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

/**
 * a reloads navigation data through loadData(false).
 */
class FraNavigationPullListener
        implements PullToRefreshBase.f_2<ListView> {
    final FraNavigation fragment;

    FraNavigationPullListener(FraNavigation fragment) {
        this.fragment = fragment;
    }

    @Override
    public void a(PullToRefreshBase<ListView> refreshView) {
        fragment.loadData(false);
    }
}
