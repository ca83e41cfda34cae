/*
 * Confirm-button handler of the logout dialog. It opens the login screen with new-task and
 * reorder-to-front flags; the new-task flag is needed because the activity is started from the
 * application object.
 */
package cn.dalvotro.ngonlineapp;

import android.content.Intent;
import android.view.View;

import cn.dalvotro.ngonlineapp.ui.user.ActivityLogin;

class LoginRedirectListener implements View.OnClickListener {

    final NGApplication app;

    LoginRedirectListener(NGApplication app) {
        this.app = app;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(NGApplication.currentContext, ActivityLogin.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        intent.putExtra("loginNum", 1);
        app.startActivity(intent);
        // Later logout dialogs stay hidden until a screen comes to the front again.
        NGApplication.currentContext=null;
    }
}
