package cn.dalvotro.ngonlineapp.ui;

/**
 * Relays controller events to the player activity.
 */
class PlayerStateCallback implements VideoPlayerController.PlayerCallback {
    final ActivityNewVPlayer player;

    PlayerStateCallback(ActivityNewVPlayer player) {
        this.player = player;
    }

    @Override
    public void onStateChanged(VideoPlayerController controller) {
        this.player.onPlayerStateChanged();
    }

    @Override
    public void onPrepared2(VideoPlayerController controller) {
        this.player.setTotalTime(controller.getDuration());
    }

    @Override
    public void onProgress(VideoPlayerController controller) {
        // While casting, the position comes from the cast SDK through the handler instead.
        if (this.player.connectedDevice == null) {
            this.player.setCurrentTime(controller.getCurrentPosition());
        }
    }
}
