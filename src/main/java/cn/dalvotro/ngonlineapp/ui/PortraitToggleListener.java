/*
 * A click shows the control panels whenever they are hidden. Visible panels are hidden only while
 * castDevice is null, so they stay up during casting.
 */
package cn.dalvotro.ngonlineapp.ui;

import android.view.View;

class PortraitToggleListener implements View.OnClickListener {
    final ActivityPortraitVideoPlayer player;

    PortraitToggleListener(ActivityPortraitVideoPlayer player) {
        this.player = player;
    }

    @Override
    public void onClick(View view) {
        if (this.player.panelsHidden) {
            this.player.setControlsHidden(false);
        } else if (this.player.castDevice == null) {
            this.player.setControlsHidden(true);
        }
    }
}
