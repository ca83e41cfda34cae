/*
 * Clears pendingRequest before handing the PostDetailLoader to onMoreCommentsLoaded, so that
 * method can call loadFirstPage again after error code 1004.
 */
package cn.dalvotro.ngonlineapp.ui.supply;

import app.chapter.load.PostDetailLoader;
import app.http.EmptyTaskListener;
import app.http.Task;

class DetailReloadCallback extends EmptyTaskListener {
	final ActivityPostDetail activity;
	DetailReloadCallback(ActivityPostDetail activity){
		this.activity = activity;
	}
		
	@Override
	public void onTaskFinished(Task task) {
		activity.pendingRequest = null;
		activity.onMoreCommentsLoaded((PostDetailLoader) task);
	}
}
