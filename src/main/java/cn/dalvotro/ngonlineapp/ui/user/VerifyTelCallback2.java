package cn.dalvotro.ngonlineapp.ui.user;

import app.http.EmptyTaskListener;
import app.http.RequestTask;
import app.http.Task;

/**
 * Clears the pending request, then hands the finished task to onCaptchaResult.
 */
class VerifyTelCallback2 extends EmptyTaskListener {
    final ActivityVerifyTel owner;

    VerifyTelCallback2(ActivityVerifyTel owner) {
        this.owner = owner;
    }

    @Override
    public void onTaskFinished(Task task) {
        owner.pendingRequest = null;
        owner.onCaptchaResult((RequestTask)task);
    }
}
