/*
 * On a pull-to-refresh from HintView, reloads the post detail from its first page and then shows
 * the loading state.
 */
package cn.dalvotro.ngonlineapp.ui.supply;

import cn.dalvotro.ngonlineapp.ui.viewitem.HintView;

class PullRefreshListener2 implements HintView.RefreshListener {
	final ActivityPostDetail activity;
	PullRefreshListener2(ActivityPostDetail activity) {
		this.activity = activity;
	}
	@Override
	public void onRefresh() {
		activity.loadFirstPage();
		activity.showLoading();
	}
}
