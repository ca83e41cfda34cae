/*
 * When ActivityVerifyTelForce's progress dialog closes, clears the owner's dialog reference and
 * cancels any still-pending request; after a normal response pendingRequest is already null, so
 * nothing is cancelled.
 */
package cn.dalvotro.ngonlineapp.ui.user;

import android.content.DialogInterface;

class ForceDialogDismissListener implements DialogInterface.OnDismissListener {
    final ActivityVerifyTelForce owner;

    ForceDialogDismissListener(ActivityVerifyTelForce owner) {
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
