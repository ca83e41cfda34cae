/*
 * Before deleting the account, removes focus from the password field, hides the keyboard and shows
 * an alert asking for confirmation. Confirming hands over to DeleteAccountConfirmListener, which
 * checks the password and starts the request; cancelling does nothing.
 */
package cn.dalvotro.ngonlineapp.ui.user;

import android.app.AlertDialog;
import android.view.View;

class DeleteAccountClickListener implements View.OnClickListener {
    final ActivityDeleteAccount owner;

    DeleteAccountClickListener(ActivityDeleteAccount owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        owner.pwdEdit.clearFocus();
        owner.hideKeyboard();
        new AlertDialog.Builder(owner)
            .setTitle("帐号注销")
            .setMessage("帐号注销，将导致该帐号所有用户数据被永久清除，无法找回，确定要继续注销吗？")
            .setPositiveButton("确认注销", new DeleteAccountConfirmListener(this))
            .setNegativeButton("取消", new DeleteAccountCancelListener(this))
            .show();
    }
}
