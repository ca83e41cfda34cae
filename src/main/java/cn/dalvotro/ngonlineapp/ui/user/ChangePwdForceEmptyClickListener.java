/*
 * Click listener for ActivityChangePwdForce whose onClick body is empty, so a click on any view it
 * is set on does nothing.
 */
package cn.dalvotro.ngonlineapp.ui.user;

import android.view.View;

class ChangePwdForceEmptyClickListener implements View.OnClickListener {

    final ActivityChangePwdForce activity;

    ChangePwdForceEmptyClickListener(ActivityChangePwdForce activityChangePwdForce) {
        activity = activityChangePwdForce;
    }

    @Override
    public void onClick(View v) {

    }
}
