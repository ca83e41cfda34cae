/*
 * Clears ActivityVerifyTelForce's pendingRequest when the verify task ends, then passes it to
 * onVerifyResponse, which clears it again and closes the progress dialog.
 */
package cn.dalvotro.ngonlineapp.ui.user;

import app.http.EmptyTaskListener;
import app.http.RequestTask;
import app.http.Task;

class VerifyTelRequestCallback extends EmptyTaskListener {
    final ActivityVerifyTelForce owner;

    VerifyTelRequestCallback(ActivityVerifyTelForce owner) {
        this.owner = owner;
    }

    @Override
    public void onTaskFinished(Task task) {
        owner.pendingRequest = null;
        owner.onVerifyResponse((RequestTask)task);
    }
}
