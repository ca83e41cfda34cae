/*
 * Clears ActivityChangePwdForce's pendingRequest when the task finishes, then hands the task, cast
 * to RequestTask, to onChangeByNewResult, so that method sees no request pending.
 */
package cn.dalvotro.ngonlineapp.ui.user;

import app.http.EmptyTaskListener;
import app.http.RequestTask;
import app.http.Task;

class ChangePwdForceCallback extends EmptyTaskListener {
    final ActivityChangePwdForce owner;

    ChangePwdForceCallback(ActivityChangePwdForce owner) {
        this.owner = owner;
    }

    @Override
    public void onTaskFinished(Task task) {
        owner.pendingRequest = null;
        owner.onChangeByNewResult((RequestTask)task);
    }
}
