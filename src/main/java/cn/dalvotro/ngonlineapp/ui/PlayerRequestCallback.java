package cn.dalvotro.ngonlineapp.ui;

import app.chapter.load.LikeLoader;
import app.http.EmptyTaskListener;
import app.http.Task;

class PlayerRequestCallback extends EmptyTaskListener {

	final ActivityNewVPlayer activity;

	PlayerRequestCallback(ActivityNewVPlayer activity) {
		this.activity = activity;
	}

	@Override
	public void onTaskFinished(Task task) {
		// Cleared first so the result handler sees no request in flight. task must be a
		// LikeLoader.
		activity.pendingRequest = null;
		activity.onLikeResult((LikeLoader) task);
	}
}
