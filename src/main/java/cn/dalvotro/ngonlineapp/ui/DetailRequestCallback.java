/*
 * Receives the end of a content-detail load and hands the loaded task back to the deep-link
 * activity.
 */
package cn.dalvotro.ngonlineapp.ui;

import app.chapter.load.ContentLoadTask;
import app.http.EmptyTaskListener;
import app.http.Task;

class DetailRequestCallback extends EmptyTaskListener {

	final DeepLinkActivity activity;

	DetailRequestCallback(DeepLinkActivity activity) {
		this.activity = activity;
	}

	/**
	 * The loader reference is cleared before the result handler runs; the task must be a
	 * ContentLoadTask or the cast fails.
	 */
	@Override
	public void onTaskFinished(Task task) {
		activity.contentLoader = null;
		activity.handleLoadResult((ContentLoadTask) task);
	}

}
