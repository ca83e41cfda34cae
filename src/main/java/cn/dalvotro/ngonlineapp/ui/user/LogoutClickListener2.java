/*
 * Logs the current account out through AccountManager, then finishes ActivityLogout; unlike
 * ForceExitClickListener, it calls logout without checking isLoggedIn first.
 */
package cn.dalvotro.ngonlineapp.ui.user;

import android.view.View;

import app.account.AccountManager;

class LogoutClickListener2 implements View.OnClickListener {
    final ActivityLogout owner;

    LogoutClickListener2(ActivityLogout owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        AccountManager.getInstance().logout();
        owner.finish();
    }
}
