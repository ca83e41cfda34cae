/*
 * Closes the portrait video player when clicked. No other state is touched here.
 */
package cn.dalvotro.ngonlineapp.ui;

import android.view.View;

class PlayerCloseClickListener implements View.OnClickListener {
    final ActivityPortraitVideoPlayer playerActivity;

    PlayerCloseClickListener(ActivityPortraitVideoPlayer activityPortraitVideoPlayer) {
        this.playerActivity = activityPortraitVideoPlayer;
    }

    @Override
    public void onClick(View view) {
        this.playerActivity.finish();
    }
}
