/*
 * On click, this hides ActivityChangePwdForce's keyboard and then calls its submitForm, so the
 * keyboard is dismissed before the form is submitted.
 */
package cn.dalvotro.ngonlineapp.ui.user;

import android.view.View;

class ChangePwdForceSubmitListener implements View.OnClickListener {

    final ActivityChangePwdForce activity;

    ChangePwdForceSubmitListener(ActivityChangePwdForce activityChangePwdForce) {
        activity = activityChangePwdForce;
    }

    @Override
    public void onClick(View v) {
        activity.hideKeyboard();
        activity.submitForm();
    }
}
