package cn.dalvotro.ngonlineapp.ui.list;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

/**
 * b calls loadData(false) on the course fragment. a has no effect.
 */
class FraMyCoursePullListener
        implements PullToRefreshBase.e_2<ListView> {
    final FraMyCourse fragment;

    FraMyCoursePullListener(FraMyCourse fragment) {
        this.fragment = fragment;
    }

    @Override
    public void b(PullToRefreshBase<ListView> refreshView) {
        fragment.loadData(false);
    }

    @Override
    public void a(PullToRefreshBase<ListView> refreshView) {

    }
}
