/*
 * Returns a finished post-detail request to its PostDetailLoader, first clearing the loader's task
 * reference and then calling onDetailResult.
 */
package app.chapter.load;

import app.http.EmptyTaskListener;
import app.http.RequestTask;
import app.http.Task;

class PostDetailLoaderCallback extends EmptyTaskListener {
	final PostDetailLoader loader;

	PostDetailLoaderCallback(PostDetailLoader loader) {
		this.loader = loader;
	}

	@Override
	public void onTaskFinished(Task task) {
		loader.task = null;
		loader.onDetailResult((RequestTask) task);
	}
}
