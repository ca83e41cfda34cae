/*
 * Routes a finished request back to its ChapterListLoader, clearing pendingRequest before calling
 * onChapterInfoResult.
 */
package app.chapter.load;

import app.http.EmptyTaskListener;
import app.http.RequestTask;
import app.http.Task;

class PageCallback extends EmptyTaskListener {
	final ChapterListLoader owner;

	PageCallback(ChapterListLoader owner) {
		this.owner = owner;
	}

	@Override
	public void onTaskFinished(Task task) {
		owner.pendingRequest = null;
		owner.onChapterInfoResult((RequestTask) task);
	}
}
