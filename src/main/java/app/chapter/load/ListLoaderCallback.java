package app.chapter.load;

import app.http.EmptyTaskListener;
import app.http.RequestTask;
import app.http.Task;

class ListLoaderCallback extends EmptyTaskListener {
	final MyPostListLoader loader;

	ListLoaderCallback(MyPostListLoader loader) {
		this.loader = loader;
	}

	@Override
	public void onTaskFinished(Task task) {
		// Drops the loader's reference to the finished request before handling it.
		loader.task = null;
		loader.onListResult((RequestTask) task);
	}
}
