package cn.dalvotro.ngonlineapp.ui;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

/**
 * a loads more comments; b reloads them from loadComments.
 */
class CommentRefreshListener implements PullToRefreshBase.OnRefreshListener2<ListView> {

	final ActivityComment activity;

	CommentRefreshListener(ActivityComment activity) {
		this.activity = activity;
	}

	@Override
	public void a(PullToRefreshBase<ListView> refreshView) {
		activity.loadMoreComments();
	}

	@Override
	public void b(PullToRefreshBase<ListView> refreshView) {
		activity.loadComments();
	}
}
