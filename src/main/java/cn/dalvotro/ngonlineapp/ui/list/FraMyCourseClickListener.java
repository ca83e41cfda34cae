/*
 * Routes a click on the course entry by account state. A signed-out user goes to ActivityLogin,
 * and a signed-in user without a mobile number goes to ActivityBindingTel. Only a signed-in user
 * with a number reaches ActivityMyCourse. Each branch starts its activity from the fragment's host
 * activity.
 */
package cn.dalvotro.ngonlineapp.ui.list;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import app.account.AccountManager;
import cn.dalvotro.ngonlineapp.ui.course.ActivityMyCourse;
import cn.dalvotro.ngonlineapp.ui.user.ActivityBindingTel;
import cn.dalvotro.ngonlineapp.ui.user.ActivityLogin;

class FraMyCourseClickListener implements View.OnClickListener {
    final FraMy fragment;

    FraMyCourseClickListener(FraMy fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        final AccountManager accountManager = AccountManager.getInstance();

        if (accountManager.isLoggedIn()) {
            // A null or empty mobile counts as unbound; getUserMobile is read twice, once for each
            // check.
            if (accountManager.getUserMobile() == null
                    || accountManager.getUserMobile().isEmpty()) {
                Activity activity = fragment.getActivity();
                Intent intent = new Intent(activity, ActivityBindingTel.class);
                activity.startActivity(intent);
            }
            else {
                Activity activity = fragment.getActivity();
                Intent intent = new Intent(activity, ActivityMyCourse.class);
                activity.startActivity(intent);
            }
        }
        else {
            Activity activity = fragment.getActivity();
            Intent intent = new Intent(activity, ActivityLogin.class);
            activity.startActivity(intent);
        }
    }
}
