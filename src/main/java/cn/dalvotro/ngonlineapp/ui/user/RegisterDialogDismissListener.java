/*
 * Runs when the register screen's progress dialog is dismissed. It drops the dialog reference and
 * cancels any request still pending.
 */
package cn.dalvotro.ngonlineapp.ui.user;

import android.content.DialogInterface;

class RegisterDialogDismissListener implements DialogInterface.OnDismissListener {
    RegisterDialogDismissListener(ActivityRegister activity) {
        this.activity = activity;
    }

    final ActivityRegister activity;

    @Override
    public void onDismiss(DialogInterface dialog) {
        activity.progressDialog = null;
        // Both register callbacks clear pendingRequest before handling results, so only an
        // unfinished request reaches cancel.
        if (activity.pendingRequest != null) {
            activity.pendingRequest.cancel();
            activity.pendingRequest = null;
        }
    }
}
