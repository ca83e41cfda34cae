package cn.dalvotro.ngonlineapp.ui;

import android.view.View;

/**
 * Toggles the controls; while casting, it never calls setControlsHidden(true).
 */
class ControlsToggleListener implements View.OnClickListener {
  final ActivityNewVPlayer player;

  ControlsToggleListener(ActivityNewVPlayer player) {
    this.player = player;

  }
    
    @Override
    public void onClick(View v) {
        // When controlsHidden is true this calls setControlsHidden(false); otherwise true, and
        // only with no connected device.
        if (this.player.controlsHidden) {
            this.player.setControlsHidden(false);
        } else {
            if (this.player.connectedDevice == null)
                this.player.setControlsHidden(true);
        }
    }
}
