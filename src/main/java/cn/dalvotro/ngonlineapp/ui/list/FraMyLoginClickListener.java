/*
 * Lets one entry act as both login and logout. Each click reads AccountManager's login state at
 * that moment, then starts ActivityLogout when signed in or ActivityLogin otherwise, from the
 * fragment's host activity. The state is not cached, so the entry follows the current account
 * state.
 */
package cn.dalvotro.ngonlineapp.ui.list;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import app.account.AccountManager;
import cn.dalvotro.ngonlineapp.ui.user.ActivityLogin;
import cn.dalvotro.ngonlineapp.ui.user.ActivityLogout;

class FraMyLoginClickListener implements View.OnClickListener {
    final FraMy fragment;

    FraMyLoginClickListener(FraMy fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if (AccountManager.getInstance().isLoggedIn()) {
            Activity activity = fragment.getActivity();
            Intent intent = new Intent(activity, ActivityLogout.class);
            activity.startActivity(intent);
        }
        else {
            Activity activity = fragment.getActivity();
            Intent intent = new Intent(activity, ActivityLogin.class);
            activity.startActivity(intent);
        }
    }
}
