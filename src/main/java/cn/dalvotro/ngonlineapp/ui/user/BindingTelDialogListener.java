package cn.dalvotro.ngonlineapp.ui.user;

class BindingTelDialogListener implements com.necer.ndialog.g_2.d_2 {
    final ActivityBindingTel owner;

    BindingTelDialogListener(ActivityBindingTel owner) {
        this.owner = owner;
    }

    @Override
    public void a(String text, int which) {
        // which 0 closes the screen. which 1 stores the entered text as the telephone and verifies
        // the password. Any other value does nothing.
        if (which == 0) {
            owner.finish();
        } else if (which == 1) {
            owner.telephone = text;
            owner.hideKeyboard();
            owner.verifyPassword();
        }
    }
}
