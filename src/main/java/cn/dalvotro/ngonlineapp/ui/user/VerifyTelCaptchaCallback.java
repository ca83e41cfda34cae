/*
 * When a code-send task ends, clears ActivityVerifyTelForce's pendingRequest so a new request can
 * start, then passes the task to onCaptchaResponse.
 */
package cn.dalvotro.ngonlineapp.ui.user;

import app.http.EmptyTaskListener;
import app.http.RequestTask;
import app.http.Task;

class VerifyTelCaptchaCallback extends EmptyTaskListener {
    final ActivityVerifyTelForce owner;

    VerifyTelCaptchaCallback(ActivityVerifyTelForce owner) {
        this.owner = owner;
    }

    @Override
    public void onTaskFinished(Task task) {
        owner.pendingRequest = null;
        owner.onCaptchaResponse((RequestTask)task);
    }
}
