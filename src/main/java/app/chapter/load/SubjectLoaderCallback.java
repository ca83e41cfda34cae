/*
 * Routes a finished splash request back to its SubjectLoader, clearing the loader's task reference
 * before calling onSplashResult.
 */
package app.chapter.load;

import app.http.EmptyTaskListener;
import app.http.RequestTask;
import app.http.Task;

class SubjectLoaderCallback extends EmptyTaskListener {
	final SubjectLoader loader;

	SubjectLoaderCallback(SubjectLoader loader) {
		this.loader = loader;
	}

	@Override
	public void onTaskFinished(Task task) {
		loader.task = null;
		loader.onSplashResult((RequestTask) task);
	}
}
