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
	 * Pulling up loads the next page; pulling down reloads from the first page.
	 */
	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		activity.loadNextPage();
	}
	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		activity.loadFirstPage();
	}
}
