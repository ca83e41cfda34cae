package app.chapter.load;

import app.http.EmptyTaskListener;
import app.http.RequestTask;
import app.http.Task;

class PageLoadCallback extends EmptyTaskListener {
	final ContentPager owner;

	PageLoadCallback(ContentPager owner) {
		this.owner = owner;
	}

	@Override
	public void onTaskFinished(Task task) {
		// Result of requestHomeRecommend; the pager's task reference is cleared first.
		owner.task = null;
		owner.onRecommendResult((RequestTask) task);
	}
}
