package cn.dalvotro.ngonlineapp.ui.list;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

/**
 * Pull-up loads the next page of posts. Pull-down starts again from the first page.
 */
class FraPostPullListener implements PullToRefreshBase.OnRefreshListener2<ListView> {
    final FraPost fragment;

    FraPostPullListener(FraPost fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        fragment.loadNextPage();
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        fragment.loadFirstPage();
    }

}
