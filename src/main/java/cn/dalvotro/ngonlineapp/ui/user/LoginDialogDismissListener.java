/*
 * When ActivityLogin's progress dialog is dismissed, drops the owner's reference to it and cancels
 * and clears any request that has not yet reported back.
 */
package cn.dalvotro.ngonlineapp.ui.user;

import android.content.DialogInterface;

class LoginDialogDismissListener
        implements DialogInterface.OnDismissListener {
    final ActivityLogin owner;

    LoginDialogDismissListener(ActivityLogin owner) {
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
