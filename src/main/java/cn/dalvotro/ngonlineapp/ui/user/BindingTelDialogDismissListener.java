/*
 * Runs when the binding screen's progress dialog is dismissed. It drops the dialog reference and
 * cancels any request still pending, so closing the dialog aborts that call.
 */
package cn.dalvotro.ngonlineapp.ui.user;

import android.content.DialogInterface;

class BindingTelDialogDismissListener implements DialogInterface.OnDismissListener {
    BindingTelDialogDismissListener(ActivityBindingTel activity) {
        this.activity = activity;
    }

    final ActivityBindingTel activity;

    @Override
    public void onDismiss(DialogInterface dialog) {
        activity.progressDialog = null;
        // Null here means the request already finished, because the task callbacks clear the field
        // before handling results.
        if (activity.pendingRequest != null) {
            activity.pendingRequest.cancel();
            activity.pendingRequest = null;
        }
    }
}
