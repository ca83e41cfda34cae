/*
 * Flips the video player's controls between shown and hidden on each tap by passing the opposite
 * of controlsHidden to setControlsHidden.
 */
package cn.dalvotro.ngonlineapp.ui;

import android.view.View;

class ToggleClickListener implements View.OnClickListener {

    final ActivityVPlayer player;

    ToggleClickListener(final ActivityVPlayer player) {
        this.player = player;
    }

    @Override
    public void onClick(View v) {

        if (player.controlsHidden) {
            player.setControlsHidden(false);
        } else {
            player.setControlsHidden(true);
        }
    }
}
