/*
 * Handles the end of an ActivityChangePwd request by clearing the activity's pending-request field
 * and then passing the finished task to handleForcedChangeResult.
 */
package cn.dalvotro.ngonlineapp.ui.user;

import app.http.EmptyTaskListener;
import app.http.RequestTask;
import app.http.Task;

class ChangePwdCallback2 extends EmptyTaskListener {

    final ActivityChangePwd activity;

    ChangePwdCallback2(ActivityChangePwd activityChangePwd) {
        activity = activityChangePwd;
    }

    @Override
    public void onTaskFinished(Task task) {
        // This is cleared before the result is handled, so a later dismissal of the progress
        // dialog finds no request left to cancel.
        activity.pendingRequest = null;
        activity.handleForcedChangeResult((RequestTask) task);
    }
}
