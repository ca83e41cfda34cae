/*
 * When ActivityDeleteAccount's progress dialog closes, clears the owner's dialog reference and
 * cancels any request still pending; a request whose callback already ran is null and left alone.
 */
package cn.dalvotro.ngonlineapp.ui.user;

import android.content.DialogInterface;

class DeleteAccountDismissListener
        implements DialogInterface.OnDismissListener {
    final ActivityDeleteAccount owner;

    DeleteAccountDismissListener(ActivityDeleteAccount owner) {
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
