/*
 * When ActivitySetPasswordForce's progress dialog is dismissed, this drops the dialog reference,
 * then cancels and clears any pending request, so closing the dialog abandons that request.
 */
package cn.dalvotro.ngonlineapp.ui.user;

import android.content.DialogInterface;

class SetPasswordDismissListener implements DialogInterface.OnDismissListener {

    final ActivitySetPasswordForce activity;

    SetPasswordDismissListener(ActivitySetPasswordForce activitySetPasswordForce) {
        activity = activitySetPasswordForce;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        activity.progressDialog = null;
        // The field is null after SetPasswordCallback has run, so a completed request is left
        // alone.
        if (activity.pendingRequest != null) {
            activity.pendingRequest.cancel();
            activity.pendingRequest = null;
        }
    }
}
