/*
 * Retry action from HintView: reloads the first page of ActivityMyPost, then shows the loading
 * message.
 */
package cn.dalvotro.ngonlineapp.ui.supply;

import cn.dalvotro.ngonlineapp.ui.viewitem.HintView;

/**刷新监听器 */
class RefreshHandler implements HintView.RefreshListener {
	
	final ActivityMyPost activity;
	RefreshHandler(ActivityMyPost activity){
		this.activity = activity;
	}
	
	@Override
	public void onRefresh() {
		activity.loadFirstPage();
		activity.showLoading();
	}
}
