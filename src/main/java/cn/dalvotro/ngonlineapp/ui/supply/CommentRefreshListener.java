package cn.dalvotro.ngonlineapp.ui.supply;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class CommentRefreshListener implements PullToRefreshBase.OnRefreshListener2<ListView> {
	final ActivityPostDetail activity;
	CommentRefreshListener(ActivityPostDetail activity){
		this.activity = activity;
	}

	/**
	 * a fetches more comments; b reloads the first page, including the post.
	 */
	@Override
	public void a(PullToRefreshBase<ListView> refreshView) {
		activity.loadMoreComments();
	}
	@Override
	public void b(PullToRefreshBase<ListView> refreshView) {
		activity.loadFirstPage();
	}
}
