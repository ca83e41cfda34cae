/*
 * Handles taps on the link page's back area. If ActivityHelper reports MainActivity is not
 * running, it starts MainActivity first; either way the link page is then closed.
 */
package cn.dalvotro.ngonlineapp.ui.splash;

import android.content.Intent;
import android.view.View;

import app.util.ActivityHelper;

import cn.dalvotro.ngonlineapp.ui.MainActivity;

class LinkClickListener implements View.OnClickListener {
    final ActivitySplashLink linkActivity;

    LinkClickListener(ActivitySplashLink activitySplashLink) {
        this.linkActivity = activitySplashLink;
    }

    @Override
    public void onClick(View v) {
        if (ActivityHelper.isActivityRunning(linkActivity, MainActivity.class)) {
            linkActivity.finish();
        } else {
            Intent toMain = new Intent(linkActivity, MainActivity.class);
            linkActivity.startActivity(toMain);
            linkActivity.finish(); //关闭当前WebView的activity
        }
    }
}
