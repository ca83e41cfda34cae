/*
 * When ActivityChangePwdForce's progress dialog is dismissed, this drops the dialog reference,
 * then cancels and clears any pending request, so closing the dialog abandons the request.
 */
package cn.dalvotro.ngonlineapp.ui.user;

import android.content.DialogInterface;

class ChangePwdForceDismissListener implements DialogInterface.OnDismissListener {

    final ActivityChangePwdForce activity;

    ChangePwdForceDismissListener(ActivityChangePwdForce activityChangePwdForce) {
        activity = activityChangePwdForce;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        activity.progressDialog = null;
        // A null field means no request is running, so cancel is skipped.
        if (activity.pendingRequest != null) {
            activity.pendingRequest.cancel();
            activity.pendingRequest = null;
        }
    }
}
