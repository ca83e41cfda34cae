/*
 * Clears ActivityLogin's pendingRequest when the task ends, then passes it, cast to RequestTask,
 * to onCaptchaSentResult.
 */
package cn.dalvotro.ngonlineapp.ui.user;

import app.http.EmptyTaskListener;
import app.http.RequestTask;
import app.http.Task;

class LoginResponseCallback extends EmptyTaskListener {
    final ActivityLogin owner;

    LoginResponseCallback(ActivityLogin owner) {
        this.owner = owner;
    }

    @Override
    public void onTaskFinished(Task task) {
        owner.pendingRequest = null;
        owner.onCaptchaSentResult((RequestTask)task);
    }
}
