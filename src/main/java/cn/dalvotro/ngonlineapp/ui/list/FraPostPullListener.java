package cn.dalvotro.ngonlineapp.ui.list;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

/**
 * a loads the next page of posts. b starts again from the first page.
 */
class FraPostPullListener implements PullToRefreshBase.e_2<ListView> {
    final FraPost fragment;

    FraPostPullListener(FraPost fragment) {
        this.fragment = fragment;
    }

    @Override
    public void a(PullToRefreshBase<ListView> refreshView) {
        fragment.loadNextPage();
    }

    @Override
    public void b(PullToRefreshBase<ListView> refreshView) {
        fragment.loadFirstPage();
    }

}
