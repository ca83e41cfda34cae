package cn.dalvotro.ngonlineapp.ui.supply;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

/** 上拉下拉监听  */
class PullRefreshListener implements PullToRefreshBase.OnRefreshListener2<ListView>{

	final ActivityMyPost activity;
	PullRefreshListener(ActivityMyPost activity){
		this.activity = activity;
	}
	
	/**
	 * a loads the next page; b reloads from the first page.
	 */
	@Override
	public void a(PullToRefreshBase<ListView> refreshView) {
		activity.loadNextPage();
	}
	@Override
	public void b(PullToRefreshBase<ListView> refreshView) {
		activity.loadFirstPage();
	}
}
