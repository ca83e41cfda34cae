/*
 * Connects the comment list's pull gestures to the comment activity's loading methods.
 */
package cn.dalvotro.ngonlineapp.ui;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

/**
 * Pulling up loads more comments; pulling down reloads them from loadComments.
 */
class CommentRefreshListener implements PullToRefreshBase.OnRefreshListener2<ListView> {

	/**
	 * Activity whose load methods both pull gestures call; it is held for this listener's
	 * lifetime.
	 */
	final ActivityComment activity;

	CommentRefreshListener(ActivityComment activity) {
		this.activity = activity;
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		activity.loadMoreComments();
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		activity.loadComments();
	}
}
