/*
 * When ActivityVerifyTel's progress dialog closes, clears the owner's dialog reference and cancels
 * any request still pending; a request whose callback already ran is null and untouched.
 */
package cn.dalvotro.ngonlineapp.ui.user;

import android.content.DialogInterface;

class VerifyTelDismissListener
        implements DialogInterface.OnDismissListener {
    final ActivityVerifyTel owner;

    VerifyTelDismissListener(ActivityVerifyTel owner) {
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
