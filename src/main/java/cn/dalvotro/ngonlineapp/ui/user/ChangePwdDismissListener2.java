/*
 * When ActivityChangePwd's progress dialog is dismissed, this drops the activity's dialog
 * reference and cancels any request still pending, so closing the dialog abandons that request.
 */
package cn.dalvotro.ngonlineapp.ui.user;

import android.content.DialogInterface;

class ChangePwdDismissListener2 implements DialogInterface.OnDismissListener {
    final ActivityChangePwd activity;

    ChangePwdDismissListener2(ActivityChangePwd activityChangePwd) {
        activity = activityChangePwd;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        activity.progressDialog = null;
        // The field is null once the finish callback has run, so a request that has already
        // completed is not cancelled.
        if (activity.pendingRequest != null) {
            activity.pendingRequest.cancel();
            activity.pendingRequest = null;
        }
    }
}
