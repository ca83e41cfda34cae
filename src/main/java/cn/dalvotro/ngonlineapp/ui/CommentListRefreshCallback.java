package cn.dalvotro.ngonlineapp.ui;

import app.chapter.load.CommentPageLoader;
import app.http.EmptyTaskListener;
import app.http.Task;

class CommentListRefreshCallback extends EmptyTaskListener {

	final ActivityComment activity;

	CommentListRefreshCallback(ActivityComment activity) {
		this.activity = activity;
	}

	@Override
	public void onTaskFinished(Task task) {
		// Cleared first so onCommentsRefreshed sees no request pending. task must be a
		// CommentPageLoader.
		activity.currentRequest = null;
		activity.onCommentsRefreshed((CommentPageLoader) task);
	}
}
