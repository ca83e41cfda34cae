package cn.dalvotro.ngonlineapp.ui;

import app.chapter.load.ShelfPageLoader;
import app.http.EmptyTaskListener;
import app.http.Task;

class CommentRequestCallback2 extends EmptyTaskListener {

	final ActivityComment activity;

	CommentRequestCallback2(ActivityComment activity) {
		this.activity = activity;
	}

	@Override
	public void onTaskFinished(Task task) {
		// Cleared first so onCommentsRefreshed sees no request pending. task must be a
		// ShelfPageLoader.
		activity.currentRequest = null;
		activity.onCommentsRefreshed((ShelfPageLoader) task);
	}
}
