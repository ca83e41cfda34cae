/*
 * Listens for the end of the captcha request. It clears pendingRequest, then hands the task as a
 * RequestTask to handleCaptchaResult, so a later dialog dismissal cancels nothing.
 */
package cn.dalvotro.ngonlineapp.ui.user;

import app.http.EmptyTaskListener;
import app.http.RequestTask;
import app.http.Task;

class BindingTelLoadCallback extends EmptyTaskListener {
    BindingTelLoadCallback(ActivityBindingTel activity) {
        this.activity = activity;
    }

    final ActivityBindingTel activity;

    @Override
    public void onTaskFinished(Task task) {
        activity.pendingRequest = null;
        activity.handleCaptchaResult((RequestTask) task);
    }

}
