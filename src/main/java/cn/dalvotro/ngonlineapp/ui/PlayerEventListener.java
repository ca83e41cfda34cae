package cn.dalvotro.ngonlineapp.ui;

/**
 * Forwards audio PlayerController callbacks to ActivityAPlayer. Ready (each progress tick) updates
 * the position and prepared updates the duration.
 */
class PlayerEventListener implements PlayerController.StateListener {

    final ActivityAPlayer player;

    PlayerEventListener(final ActivityAPlayer player) {
        this.player = player;
    }

    @Override
    public void onReady(PlayerController controller) {
        player.updateProgress(controller.getCurrentPosition());
    }

    @Override
    public void onStateChanged(PlayerController controller) {
        player.onPlayerStateChanged();
    }

    @Override
    public void onPrepared(PlayerController controller) {
        player.updateDuration(controller.getDuration());
    }
}
