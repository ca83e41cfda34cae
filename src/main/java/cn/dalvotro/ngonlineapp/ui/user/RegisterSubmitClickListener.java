/*
 * Submit click handler for the register screen. It hides the keyboard, then calls validateInput on
 * the activity.
 */
package cn.dalvotro.ngonlineapp.ui.user;

import android.view.View;

class RegisterSubmitClickListener implements View.OnClickListener {
    RegisterSubmitClickListener(ActivityRegister activity) {
        this.activity = activity;
    }

    final ActivityRegister activity;

    @Override
    public void onClick(View v) {
        activity.hideKeyboard();
        activity.validateInput();
    }
}
