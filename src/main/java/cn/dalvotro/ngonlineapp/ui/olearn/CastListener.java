package cn.dalvotro.ngonlineapp.ui.olearn;

import cn.dalvotro.ngonlineapp.ui.VideoPlayerController;

/**
 * Passes player controller events to the activity.
 */
class CastListener implements VideoPlayerController.PlayerCallback {

    final ActivityOnlineLearningPlayer player;

    CastListener(ActivityOnlineLearningPlayer activity) {
        super();
        this.player = activity;
    }

    @Override
    public void onProgress(VideoPlayerController controller) {
        // The local time display is updated only while nothing is cast. During casting the local
        // controller's position is skipped.
        if (this.player.connectedDevice == null) {
            this.player.updatePlayTime(controller.getCurrentPosition());
        }
    }

    @Override
    public void onPrepared2(VideoPlayerController controller) {
        this.player.updateDuration(controller.getDuration());
    }

    @Override
    public void onStateChanged(VideoPlayerController controller) {
        // Every state change is forwarded without filtering.
        this.player.onPlayerStateChanged();
    }
}
