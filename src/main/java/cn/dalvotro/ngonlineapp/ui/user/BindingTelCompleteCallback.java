/*
 * Listens for the end of the bind request. It clears the activity's pendingRequest and hands the
 * task, cast to RequestTask, to handleBindResult.
 */
package cn.dalvotro.ngonlineapp.ui.user;

import app.http.EmptyTaskListener;
import app.http.RequestTask;
import app.http.Task;

class BindingTelCompleteCallback extends EmptyTaskListener {
    BindingTelCompleteCallback(ActivityBindingTel activity) {
        this.activity = activity;
    }

    final ActivityBindingTel activity;

    @Override
    public void onTaskFinished(Task task) {
        // Cleared first, so a progress-dialog dismissal during result handling finds nothing to
        // cancel.
        activity.pendingRequest = null;
        activity.handleBindResult((RequestTask) task);
    }

}
