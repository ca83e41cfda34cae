package cn.dalvotro.ngonlineapp.ui;

/**
 * Forwards audio PlayerController callbacks to ActivityAPlayer. Start updates the position and
 * progress updates the duration.
 */
class PlayerEventListener implements PlayerController.StateListener {

    final ActivityAPlayer player;

    PlayerEventListener(final ActivityAPlayer player) {
        this.player = player;
    }

    @Override
    public void onPlayerStart(PlayerController controller) {
        player.updatePosition(controller.getCurrentPosition());
    }

    @Override
    public void onPlayerStop(PlayerController controller) {
        player.onPlayerStateChanged();
    }

    @Override
    public void onPlayerProgress(PlayerController controller) {
        player.updateDuration(controller.getDuration());
    }
}
