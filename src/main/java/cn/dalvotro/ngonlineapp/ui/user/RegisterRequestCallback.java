/*
 * Listens for the end of the register captcha request. It clears pendingRequest, then passes the
 * task as a RequestTask to onCaptchaResult, so a later dismissal cancels nothing.
 */
package cn.dalvotro.ngonlineapp.ui.user;

import app.http.EmptyTaskListener;
import app.http.RequestTask;
import app.http.Task;

class RegisterRequestCallback extends EmptyTaskListener {
    RegisterRequestCallback(ActivityRegister activity) {
        this.activity = activity;
    }

    final ActivityRegister activity;

    @Override
    public void onTaskFinished(Task task) {
        activity.pendingRequest = null;
        activity.onCaptchaResult((RequestTask) task);
    }
}
