/*
 * Confirms account deletion only when the password field has text: an empty field shows a toast
 * and returns, otherwise requestDeleteAccount runs. The activity is reached through the click
 * listener's owner field.
 */
package cn.dalvotro.ngonlineapp.ui.user;

import android.content.DialogInterface;

class DeleteAccountConfirmListener
        implements DialogInterface.OnClickListener {
    final DeleteAccountClickListener owner;

    DeleteAccountConfirmListener(DeleteAccountClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (owner.owner.pwdEdit.getText().length() == 0) {
            owner.owner.showToast("请输入密码");
            return;
        }
        owner.owner.requestDeleteAccount();
    }
}
