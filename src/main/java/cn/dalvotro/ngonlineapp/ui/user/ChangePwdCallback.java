/*
 * Task listener for ActivityChangePwdForce: when the task finishes, it clears the owner's
 * pendingRequest and passes the task, cast to RequestTask, to onChangeWithOldResult.
 */
package cn.dalvotro.ngonlineapp.ui.user;

import app.http.EmptyTaskListener;
import app.http.RequestTask;
import app.http.Task;

class ChangePwdCallback extends EmptyTaskListener {
    final ActivityChangePwdForce owner;

    ChangePwdCallback(ActivityChangePwdForce owner) {
        this.owner = owner;
    }

    @Override
    public void onTaskFinished(Task task) {
        owner.pendingRequest = null;
        owner.onChangeWithOldResult((RequestTask)task);
    }
}
