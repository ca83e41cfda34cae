/*
 * When ActivityChangePwdForce's progress dialog closes, drops the owner's reference to it and
 * cancels any request still pending; a finished request was already cleared by its callback.
 */
package cn.dalvotro.ngonlineapp.ui.user;

import android.content.DialogInterface;

class ChangePwdDismissListener
        implements DialogInterface.OnDismissListener {
    final ActivityChangePwdForce owner;

    ChangePwdDismissListener(ActivityChangePwdForce owner) {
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
