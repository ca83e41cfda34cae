/*
 * Passes VideoPlayerController events to the simple player activity. Progress ticks update the
 * current time, preparation supplies the duration, and state changes trigger onPlayerStateChanged.
 * Each value is read from the controller passed in, not from a stored one.
 */
package cn.dalvotro.ngonlineapp.ui;

class PlayerStateListener implements VideoPlayerController.PlayerCallback {
    final ActivitySimpleVideoPlayer playerActivity;

    PlayerStateListener(ActivitySimpleVideoPlayer activitySimpleVideoPlayer) {
        this.playerActivity = activitySimpleVideoPlayer;
    }

    @Override
    public void onProgress(VideoPlayerController controller) {
        this.playerActivity.updateCurrentTime(controller.getCurrentPosition());
    }

    @Override
    public void onPrepared2(VideoPlayerController controller) {
        this.playerActivity.setDuration(controller.getDuration());
    }

    @Override
    public void onStateChanged(VideoPlayerController controller) {
        this.playerActivity.onPlayerStateChanged();
    }
}
