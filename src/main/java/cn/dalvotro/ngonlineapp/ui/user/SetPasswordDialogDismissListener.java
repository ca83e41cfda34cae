/*
 * Runs when the set-password progress dialog is dismissed. It drops the dialog reference and
 * cancels any request still in flight.
 */
package cn.dalvotro.ngonlineapp.ui.user;

import android.content.DialogInterface;

class SetPasswordDialogDismissListener implements DialogInterface.OnDismissListener {
    SetPasswordDialogDismissListener(ActivitySetPassword activity) {
        this.activity = activity;
    }

    final ActivitySetPassword activity;

    public void onDismiss(DialogInterface dialog) {
        activity.progressDialog = null;
        // SetPasswordResponseCallback nulls pendingRequest on completion, so only an unfinished
        // request is cancelled here.
        if (activity.pendingRequest != null) {
            activity.pendingRequest.cancel();
            activity.pendingRequest = null;
        }
    }
}
