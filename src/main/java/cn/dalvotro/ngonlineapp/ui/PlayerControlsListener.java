package cn.dalvotro.ngonlineapp.ui;

import android.view.View;

/**
 * Restarts orientation tracking from a clean state.
 */
class PlayerControlsListener implements View.OnClickListener {
  final ActivityNewVPlayer player;

  PlayerControlsListener(ActivityNewVPlayer player) {
    this.player = player;

  }
    
    @Override
    public void onClick(View v) {
        // Order matters: stop, then reset, then start again with the player.
        player.orientationHelper.stop();
        player.orientationHelper.reset();
        player.orientationHelper.start(player);
    }
}
