/*
 * Click listener for ActivitySetPasswordForce whose onClick body is empty, so a click on any view
 * it is set on does nothing.
 */
package cn.dalvotro.ngonlineapp.ui.user;

import android.view.View;

class SetPasswordEmptyClickListener implements View.OnClickListener {

    final ActivitySetPasswordForce activity;

    SetPasswordEmptyClickListener(ActivitySetPasswordForce activitySetPasswordForce) {
        activity = activitySetPasswordForce;
    }

    @Override
    public void onClick(View v) {

    }
}
