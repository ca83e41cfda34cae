/*
 * Routes a finished referral request back to its ChannelLoader, clearing the loader's task
 * reference before calling onReferralResult.
 */
package app.chapter.load;

import app.http.EmptyTaskListener;
import app.http.RequestTask;
import app.http.Task;

class ChannelLoaderCallback extends EmptyTaskListener {
	final ChannelLoader loader;

	ChannelLoaderCallback(ChannelLoader loader) {
		this.loader = loader;
	}

	@Override
	public void onTaskFinished(Task task) {
		loader.task = null;
		loader.onReferralResult((RequestTask) task);
	}
}
