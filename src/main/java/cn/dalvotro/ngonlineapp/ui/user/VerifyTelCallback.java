/*
 * Clears pendingRequest before passing the finished task to onVerifyResult, so that handler may
 * start another request; the task is cast to RequestTask.
 */
package cn.dalvotro.ngonlineapp.ui.user;

import app.http.EmptyTaskListener;
import app.http.RequestTask;
import app.http.Task;

class VerifyTelCallback extends EmptyTaskListener {
	final ActivityVerifyTel activity;
	VerifyTelCallback(ActivityVerifyTel activity) {
		this.activity = activity;
	}
	@Override
	public void onTaskFinished(Task task) {
		activity.pendingRequest = null;
		activity.onVerifyResult((RequestTask)task);
	}
}
