/*
 * Click listener for the change-password screen; any click it receives finishes the activity.
 */
package cn.dalvotro.ngonlineapp.ui.user;

import android.view.View;

class ChangePwdBackClickListener implements
        android.view.View.OnClickListener {
    ChangePwdBackClickListener(ActivityChangePwd activity) {
        this.activity = activity;
    }

    final ActivityChangePwd activity;

    @Override
    public void onClick(View v) {
        activity.finish();
    }

}
