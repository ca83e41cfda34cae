/*
 * Toggles the player's control panel on each tap: a visible panel is hidden, and a hidden panel is
 * shown again only while connectedDevice is null.
 */
package cn.dalvotro.ngonlineapp.ui.olearn;

import android.view.View;

class ControlsVisibilityListener implements View.OnClickListener {

    final ActivityOnlineLearningPlayer player;

    ControlsVisibilityListener(ActivityOnlineLearningPlayer activity) {
        super();
        this.player = activity;
    }

    @Override
    public void onClick(View view) {
        if (!this.player.panelHidden) {
            this.player.setControlsHidden(true);
        } else if (this.player.connectedDevice == null) {
            this.player.setControlsHidden(false);
        }
    }
}
