/*
 * Closes the portrait player. If ActivityHelper reports that MainActivity is not running, it first
 * launches MainActivity from this activity's context, so closing the player leads to the main
 * screen.
 */
package cn.dalvotro.ngonlineapp.ui;

import android.content.Intent;
import android.view.View;

import app.util.ActivityHelper;

class HomeNavigationClickListener implements View.OnClickListener {
    final ActivityPortraitVideoPlayer playerActivity;

    HomeNavigationClickListener(ActivityPortraitVideoPlayer activityPortraitVideoPlayer) {
        this.playerActivity = activityPortraitVideoPlayer;
    }

    @Override
    public void onClick(View view) {
        if (ActivityHelper.isActivityRunning(this.playerActivity, MainActivity.class)) {
            this.playerActivity.finish();
            return;
        }
        // This path is taken only when MainActivity is absent, and it finishes the player just as
        // the early return does.
        Intent intent = new Intent(this.playerActivity, MainActivity.class);
        this.playerActivity.startActivity(intent);
        this.playerActivity.finish();
    }
}
