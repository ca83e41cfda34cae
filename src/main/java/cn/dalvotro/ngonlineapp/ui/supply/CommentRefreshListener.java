package cn.dalvotro.ngonlineapp.ui.supply;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class CommentRefreshListener implements PullToRefreshBase.OnRefreshListener2<ListView> {
	final ActivityPostDetail activity;
	CommentRefreshListener(ActivityPostDetail activity){
		this.activity = activity;
	}

	/**
	 * Pulling up fetches more comments; pulling down reloads the first page, including the post.
	 */
	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		activity.loadMoreComments();
	}
	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		activity.loadFirstPage();
	}
}
