/*
 * Runs when a binding-screen dialog is dismissed. It drops the activity's progressDialog reference
 * and cancels any request still in flight.
 */
package cn.dalvotro.ngonlineapp.ui.user;

import android.content.DialogInterface;

class BindingTelDismissListener implements DialogInterface.OnDismissListener {
    BindingTelDismissListener(ActivityBindingTel activity) {
        this.activity = activity;
    }

    final ActivityBindingTel activity;

    @Override
    public void onDismiss(DialogInterface dialog) {
        activity.progressDialog = null;
        // Nulling after cancel means a second dismissal cannot cancel the same task again.
        if (activity.pendingRequest != null) {
            activity.pendingRequest.cancel();
            activity.pendingRequest = null;
        }
    }
}
