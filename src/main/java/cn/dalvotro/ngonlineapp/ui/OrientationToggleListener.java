/*
 * Flips the player activity's orientation on each click: portrait requests landscape, and any
 * other current orientation requests portrait.
 */
package cn.dalvotro.ngonlineapp.ui;

import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.view.View;

class OrientationToggleListener implements View.OnClickListener {
    final ActivitySimpleVideoPlayer player;

    OrientationToggleListener(ActivitySimpleVideoPlayer player) {
        this.player = player;
    }

    @Override
    public void onClick(View v) {
        if (player.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            player.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        } else {
            player.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }
}
