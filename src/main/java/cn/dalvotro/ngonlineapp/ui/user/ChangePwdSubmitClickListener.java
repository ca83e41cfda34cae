/*
 * Submit click handler for the change-password screen. It hides the keyboard, then calls
 * validateAndSubmit on the activity.
 */
package cn.dalvotro.ngonlineapp.ui.user;

import android.view.View;

class ChangePwdSubmitClickListener implements
        android.view.View.OnClickListener {
    ChangePwdSubmitClickListener(ActivityChangePwd activity) {
        this.activity = activity;
    }

    final ActivityChangePwd activity;

    @Override
    public void onClick(View v) {
        activity.hideKeyboard();
        activity.validateAndSubmit();
    }
}
