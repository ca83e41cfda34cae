/*
 * Works like a back button for the simple player. Outside portrait it forces portrait instead of
 * closing, so a second click, now in portrait, finishes the screen.
 */
package cn.dalvotro.ngonlineapp.ui;

import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.view.View;

/**
 * In portrait the button closes the player, and otherwise it requests
 * SCREEN_ORIENTATION_PORTRAIT.
 */
class OrientationClickListener implements View.OnClickListener {
    final ActivitySimpleVideoPlayer playerActivity;

    OrientationClickListener(ActivitySimpleVideoPlayer activitySimpleVideoPlayer) {
        this.playerActivity = activitySimpleVideoPlayer;
    }

    @Override
    public void onClick(View view) {
        if (this.playerActivity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            this.playerActivity.finish();
        } else {
            // The activity stays open, and only the requested orientation changes.
            this.playerActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }
}
