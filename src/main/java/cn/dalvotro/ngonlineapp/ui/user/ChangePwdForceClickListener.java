/*
 * Click listener that opens ActivityChangePwdForce's discard dialog whenever the view it is
 * attached to is clicked.
 */
package cn.dalvotro.ngonlineapp.ui.user;

import android.view.View;

class ChangePwdForceClickListener implements View.OnClickListener {

    final ActivityChangePwdForce activity;

    ChangePwdForceClickListener(ActivityChangePwdForce activityChangePwdForce) {
        activity = activityChangePwdForce;
    }

    @Override
    public void onClick(View v) {
        activity.showDiscardDialog();
    }
}
