/*
 * On task completion, clears ActivityLogin's pendingRequest and passes the task as a RequestTask
 * to onLoginResult.
 */
package cn.dalvotro.ngonlineapp.ui.user;

import app.http.EmptyTaskListener;
import app.http.RequestTask;
import app.http.Task;

class LoginErrorCallback extends EmptyTaskListener {
    final ActivityLogin owner;

    LoginErrorCallback(ActivityLogin owner) {
        this.owner = owner;
    }

    @Override
    public void onTaskFinished(Task task) {
        owner.pendingRequest = null;
        owner.onLoginResult((RequestTask)task);
    }
}
