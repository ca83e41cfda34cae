/*
 * Clears ActivityMyPost's request slot, then hands the finished PostDeleteLoader to onPostDeleted,
 * so that handler may start another request.
 */
package cn.dalvotro.ngonlineapp.ui.supply;

import app.chapter.load.PostDeleteLoader;
import app.http.EmptyTaskListener;
import app.http.Task;

class TypedRequestCallback extends EmptyTaskListener {
	
	final ActivityMyPost activity;
	TypedRequestCallback(ActivityMyPost activity){
		this.activity = activity;
	}
	
	@Override
	public void onTaskFinished(Task task) {
		activity.request = null;
		activity.onPostDeleted((PostDeleteLoader) task);
	}
	
}
