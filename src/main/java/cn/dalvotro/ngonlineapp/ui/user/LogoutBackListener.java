/*
 * Finishes ActivityLogout on click without logging out; LogoutClickListener2 is the listener that
 * clears the account.
 */
package cn.dalvotro.ngonlineapp.ui.user;

import android.view.View;

class LogoutBackListener implements View.OnClickListener {
    final ActivityLogout owner;

    LogoutBackListener(ActivityLogout owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        owner.finish();
    }
}
