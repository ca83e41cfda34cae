package cn.dalvotro.ngonlineapp.ui;

import android.view.View;

/**
 * Switches between portrait and landscape, then restarts orientation tracking from a clean state.
 */
class PlayerControlsListener implements View.OnClickListener {
  final ActivityNewVPlayer player;

  PlayerControlsListener(ActivityNewVPlayer player) {
    this.player = player;

  }
    
    @Override
    public void onClick(View v) {
        // Order matters: switch, then reset, then attach again with the player.
        player.orientationHelper.switchOrientation();
        player.orientationHelper.reset();
        player.orientationHelper.attach(player);
    }
}
