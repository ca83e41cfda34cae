/*
 * Listens for the end of the registration request. It clears pendingRequest, then passes the task
 * as a RequestTask to onRegisterResult, so a later dismissal cancels nothing.
 */
package cn.dalvotro.ngonlineapp.ui.user;

import app.http.EmptyTaskListener;
import app.http.RequestTask;
import app.http.Task;

class RegisterResponseCallback extends EmptyTaskListener {
    RegisterResponseCallback(ActivityRegister activity) {
        this.activity = activity;
    }

    final ActivityRegister activity;

    @Override
    public void onTaskFinished(Task task) {
        activity.pendingRequest = null;
        activity.onRegisterResult((RequestTask) task);
    }
}
