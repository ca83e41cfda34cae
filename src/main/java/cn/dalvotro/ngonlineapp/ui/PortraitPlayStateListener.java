/*
 * Forwards VideoPlayerController callbacks to the portrait player. State changes trigger
 * onPlayerStateChanged, and preparation sets the duration. Progress updates the UI only while
 * castDevice is null.
 */
package cn.dalvotro.ngonlineapp.ui;

class PortraitPlayStateListener implements VideoPlayerController.PlayerCallback {
    final ActivityPortraitVideoPlayer player;

    PortraitPlayStateListener(ActivityPortraitVideoPlayer player) {
        this.player = player;
    }

    @Override
    public void onStateChanged(VideoPlayerController controller) {
        this.player.onPlayerStateChanged();
    }

    @Override
    public void onProgress(VideoPlayerController controller) {
        if (this.player.castDevice == null) {
            this.player.updateProgress(controller.getCurrentPosition());
        }
    }

    @Override
    public void onPrepared2(VideoPlayerController controller) {
        this.player.setDuration(controller.getDuration());
    }
}
