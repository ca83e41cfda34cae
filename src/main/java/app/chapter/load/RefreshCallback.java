/*
 * Routes the finished TopicContentQuery of a ContentPager to onContentQueryResult, after clearing
 * the pager's task reference.
 */
package app.chapter.load;

import app.http.EmptyTaskListener;
import app.http.RequestTask;
import app.http.Task;

class RefreshCallback extends EmptyTaskListener {
	final ContentPager owner;

	RefreshCallback(ContentPager owner) {
		this.owner = owner;
	}

	@Override
	public void onTaskFinished(Task task) {
		owner.task = null;
		owner.onContentQueryResult((RequestTask) task);
	}
}
