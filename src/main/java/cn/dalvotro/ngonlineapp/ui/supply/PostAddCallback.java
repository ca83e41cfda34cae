/*
 * Clears ActivityPostAdd's pendingRequest, then hands the finished PostAddLoader to
 * onSubmitResult, so a new submit is not blocked by it.
 */
package cn.dalvotro.ngonlineapp.ui.supply;

import app.chapter.load.PostAddLoader;
import app.http.EmptyTaskListener;
import app.http.Task;

class PostAddCallback extends EmptyTaskListener {
	final ActivityPostAdd activity;
	PostAddCallback(ActivityPostAdd activity){
		this.activity = activity;
	}
	
	@Override
	public void onTaskFinished(Task task) {
		activity.pendingRequest = null;
		activity.onSubmitResult((PostAddLoader) task);
	}
}
