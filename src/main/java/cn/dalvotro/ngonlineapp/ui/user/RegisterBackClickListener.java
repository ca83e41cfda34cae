/*
 * Click listener for the register screen's back control; it finishes the activity.
 */
package cn.dalvotro.ngonlineapp.ui.user;

import android.view.View;

class RegisterBackClickListener implements View.OnClickListener {
    RegisterBackClickListener(ActivityRegister activity) {
        this.activity = activity;
    }

    final ActivityRegister activity;

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
