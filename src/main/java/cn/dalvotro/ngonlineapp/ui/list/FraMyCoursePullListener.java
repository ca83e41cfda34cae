/*
 * Bridges the pull-to-refresh list of FraMyCourse to the fragment's loader. Because this is the
 * two-direction listener variant, both gestures arrive here, and the false argument matches the
 * fragment's other refresh trigger.
 */
package cn.dalvotro.ngonlineapp.ui.list;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

/**
 * Pull-down calls loadData(false) on the course fragment. Pull-up has no effect.
 */
class FraMyCoursePullListener
        implements PullToRefreshBase.OnRefreshListener2<ListView> {
    final FraMyCourse fragment;

    FraMyCoursePullListener(FraMyCourse fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        fragment.loadData(false);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {

    }
}
