/*
 * Logs the account out only when it is logged in, then finishes the forced password-change
 * activity either way.
 */
package cn.dalvotro.ngonlineapp.ui.user;

import android.view.View;

import app.account.AccountManager;

class LogoutClickListener implements View.OnClickListener {
	final ActivityChangePwdForce activity;
	LogoutClickListener(ActivityChangePwdForce activity) {
		this.activity = activity;
	}
	@Override
	public void onClick(View v) {
		if (AccountManager.getInstance().isLoggedIn()) {
			AccountManager.getInstance().logout();
		}
		activity.finish();
	}
}
