/*
 * Handles the end of an ActivitySetPasswordForce request by clearing the activity's
 * pending-request field and then passing the finished task to onChangeResult.
 */
package cn.dalvotro.ngonlineapp.ui.user;

import app.http.EmptyTaskListener;
import app.http.RequestTask;
import app.http.Task;

class SetPasswordCallback extends EmptyTaskListener {

    final ActivitySetPasswordForce activity;

    SetPasswordCallback(ActivitySetPasswordForce activitySetPasswordForce) {
        activity = activitySetPasswordForce;
    }

    @Override
    public void onTaskFinished(Task task) {
        // This is cleared before the result is handled, so SetPasswordDismissListener will not
        // cancel a request that has already finished.
        activity.pendingRequest = null;
        activity.onChangeResult((RequestTask) task);
    }
}
