/*
 * Negative-button handler for the delete confirmation alert; it does nothing itself, so the alert
 * just closes and the entered password stays.
 */
package cn.dalvotro.ngonlineapp.ui.user;

import android.content.DialogInterface;

class DeleteAccountCancelListener
        implements DialogInterface.OnClickListener {
    final DeleteAccountClickListener owner;

    DeleteAccountCancelListener(DeleteAccountClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}
