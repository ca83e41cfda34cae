/*
 * Clears ActivityMyPost's request slot, then hands the finished MyPostListLoader to
 * onFirstPageLoaded, so that handler may start another request.
 */
package cn.dalvotro.ngonlineapp.ui.supply;

import app.chapter.load.MyPostListLoader;
import app.http.EmptyTaskListener;
import app.http.Task;

class SellListCallback extends EmptyTaskListener {
	
	final ActivityMyPost activity;
	SellListCallback(ActivityMyPost activity){
		this.activity = activity;
	}
	
	@Override
	public void onTaskFinished(Task task) {
		activity.request = null;
		activity.onFirstPageLoaded((MyPostListLoader) task);
	}
	
}
