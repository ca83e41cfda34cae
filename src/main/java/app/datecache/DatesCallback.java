/*
 * Routes a finished date-range request to DatesManager.onLoadFinished, clearing the manager's
 * loadTask before the call.
 */
package app.datecache;

import app.http.EmptyTaskListener;
import app.http.RequestTask;
import app.http.Task;

class DatesCallback extends EmptyTaskListener {
	final DatesManager owner;

	DatesCallback(DatesManager owner) {
		this.owner = owner;
	}

	@Override
	public void onTaskFinished(Task task) {
		owner.loadTask = null;
		owner.onLoadFinished((RequestTask) task);
	}
}
