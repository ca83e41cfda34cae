/*
 * Positive button of the abandon dialog: logs out only if an account is signed in, then finishes
 * ActivityVerifyTelForce in either case, discarding the verification.
 */
package cn.dalvotro.ngonlineapp.ui.user;

import android.view.View;

import app.account.AccountManager;

class ForceExitClickListener implements View.OnClickListener {
    final ActivityVerifyTelForce owner;

    ForceExitClickListener(ActivityVerifyTelForce owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        if (AccountManager.getInstance().isLoggedIn()) {
            AccountManager.getInstance().logout();
        }
        owner.finish();
    }
}
