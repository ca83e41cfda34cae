/*
 * Listens for the end of the verify request. It clears pendingRequest before passing the task, as
 * a RequestTask, to handleVerifyResult, so a later dismissal cancels nothing.
 */
package cn.dalvotro.ngonlineapp.ui.user;

import app.http.EmptyTaskListener;
import app.http.RequestTask;
import app.http.Task;

class BindingTelResponseCallback extends EmptyTaskListener {
    BindingTelResponseCallback(ActivityBindingTel activity) {
        this.activity = activity;
    }

    final ActivityBindingTel activity;

    @Override
    public void onTaskFinished(Task task) {
        activity.pendingRequest = null;
        activity.handleVerifyResult((RequestTask) task);
    }
}
