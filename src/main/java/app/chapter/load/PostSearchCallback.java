/*
 * Routes a finished post search back to its PostSearchLoader, clearing the loader's task reference
 * before calling onPostsResult.
 */
package app.chapter.load;

import app.http.EmptyTaskListener;
import app.http.RequestTask;
import app.http.Task;

class PostSearchCallback extends EmptyTaskListener {
	final PostSearchLoader loader;

	PostSearchCallback(PostSearchLoader loader) {
		this.loader = loader;
	}

	@Override
	public void onTaskFinished(Task task) {
		loader.task = null;
		loader.onPostsResult((RequestTask) task);
	}
}
