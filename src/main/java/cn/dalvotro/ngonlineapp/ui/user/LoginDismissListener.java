/*
 * Dismiss handler for ActivityLogin's progress dialog: nulls the dialog field, then cancels a
 * request still pending and clears pendingRequest.
 */
package cn.dalvotro.ngonlineapp.ui.user;

import android.content.DialogInterface;

class LoginDismissListener implements DialogInterface.OnDismissListener {
    final ActivityLogin owner;

    LoginDismissListener(ActivityLogin owner) {
        this.owner = owner;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        owner.progressDialog = null;
        if (owner.pendingRequest != null) {
            owner.pendingRequest.cancel();
            owner.pendingRequest = null;
        }
    }
}
