package cn.dalvotro.ngonlineapp.ui.user;

import com.necer.ndialog.NDialog;

class BindingTelDialogListener implements NDialog.OnInputListener {
    final ActivityBindingTel owner;

    BindingTelDialogListener(ActivityBindingTel owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(String text, int which) {
        // which 0 closes the screen. which 1 stores the entered text as the password and verifies
        // the password. Any other value does nothing.
        if (which == 0) {
            owner.finish();
        } else if (which == 1) {
            owner.password = text;
            owner.hideKeyboard();
            owner.verifyPassword();
        }
    }
}
