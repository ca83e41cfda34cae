package cn.dalvotro.ngonlineapp.ui;

import android.view.View;

/**
 * Orientation 1 is portrait. In portrait the button closes the player, and otherwise it requests
 * SCREEN_ORIENTATION_PORTRAIT (1).
 */
class OrientationClickListener implements View.OnClickListener {
    final ActivitySimpleVideoPlayer playerActivity;

    OrientationClickListener(ActivitySimpleVideoPlayer activitySimpleVideoPlayer) {
        this.playerActivity = activitySimpleVideoPlayer;
    }

    @Override
    public void onClick(View view) {
        if (this.playerActivity.getResources().getConfiguration().orientation == 1) {
            this.playerActivity.finish();
        } else {
            this.playerActivity.setRequestedOrientation(1);
        }
    }
}
