/*
 * On click, this logs the user out through the AccountManager singleton if it reports a logged-in
 * user, then finishes ActivitySetPasswordForce.
 */
package cn.dalvotro.ngonlineapp.ui.user;

import android.view.View;

import app.account.AccountManager;

class SetPasswordExitListener implements View.OnClickListener {

    final ActivitySetPasswordForce activity;

    SetPasswordExitListener(ActivitySetPasswordForce activitySetPasswordForce) {
        activity = activitySetPasswordForce;
    }

    @Override
    public void onClick(View v) {
        // Logout is called only when isLoggedIn is true; finish runs in either case.
        if (AccountManager.getInstance().isLoggedIn()) {
            AccountManager.getInstance().logout();
        }
        activity.finish();
    }
}
