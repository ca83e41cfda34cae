/*
 * Each click reads controlsHidden but never writes it. For successive clicks to alternate,
 * setControlsHidden must keep controlsHidden in step with what it shows.
 */
package cn.dalvotro.ngonlineapp.ui;

import android.view.View;

/**
 * Calls setControlsHidden with the inverse of controlsHidden.
 */
class FullscreenToggleListener implements View.OnClickListener {
    final ActivitySimpleVideoPlayer playerActivity;

    FullscreenToggleListener(ActivitySimpleVideoPlayer activitySimpleVideoPlayer) {
        this.playerActivity = activitySimpleVideoPlayer;
    }

    @Override
    public void onClick(View view) {
        if (this.playerActivity.controlsHidden) {
            this.playerActivity.setControlsHidden(false);
        } else {
            this.playerActivity.setControlsHidden(true);
        }
    }
}
