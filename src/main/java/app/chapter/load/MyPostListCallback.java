/*
 * Routes a finished post-list request back to its MyPostListLoader, clearing the loader's task
 * reference before calling onListResult.
 */
package app.chapter.load;

import app.http.EmptyTaskListener;
import app.http.RequestTask;
import app.http.Task;

class MyPostListCallback extends EmptyTaskListener {
	final MyPostListLoader loader;

	MyPostListCallback(MyPostListLoader loader) {
		this.loader = loader;
	}

	@Override
	public void onTaskFinished(Task task) {
		loader.task = null;
		loader.onListResult((RequestTask) task);
	}
}
