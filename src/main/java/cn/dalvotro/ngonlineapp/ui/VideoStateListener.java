/*
 * Forwards VideoPlayerController callbacks to ActivityVPlayer. Each progress callback updates the
 * shown position, onPrepared2 supplies the duration, and state changes call the player's own state
 * handler.
 */
package cn.dalvotro.ngonlineapp.ui;

class VideoStateListener implements VideoPlayerController.PlayerCallback {

    final ActivityVPlayer player;

    VideoStateListener(final ActivityVPlayer player) {
        this.player = player;
    }

    @Override
    public void onProgress(VideoPlayerController controller) {
        player.updatePosition(controller.getCurrentPosition());
    }

    @Override
    public void onPrepared2(VideoPlayerController controller) {
        player.setDuration(controller.getDuration());
    }

    @Override
    public void onStateChanged(VideoPlayerController controller) {
        player.onPlayerStateChanged();
    }
}
