/*
 * Clears the post-detail pendingRequest, then passes the finished task to onCommentSubmitted; the
 * task must be a PostCommentLoader or the cast throws.
 */
package cn.dalvotro.ngonlineapp.ui.supply;

import app.chapter.load.PostCommentLoader;
import app.http.EmptyTaskListener;
import app.http.Task;

class PostDetailCallback extends EmptyTaskListener {
	final ActivityPostDetail activity;
	PostDetailCallback(ActivityPostDetail activity) {
		this.activity = activity;
	}
	@Override
	public void onTaskFinished(Task task) {
		activity.pendingRequest = null;
		activity.onCommentSubmitted((PostCommentLoader)task);
	}
}
