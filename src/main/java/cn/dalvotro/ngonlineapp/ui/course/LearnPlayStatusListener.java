/*
 * Forwards player callbacks to the activity. A progress tick passes the current position to
 * updateProgress, preparation passes the duration to updateDuration, and each state change calls
 * onPlayerStateChanged.
 */
package cn.dalvotro.ngonlineapp.ui.course;

import cn.dalvotro.ngonlineapp.ui.VideoPlayerController;
import cn.dalvotro.ngonlineapp.ui.VideoPlayerController.PlayerCallback;

/**
 * ActivityCourseLearnPlay 成员匿名内部类 LearnPlayStatusListener 提取
 */
class LearnPlayStatusListener implements PlayerCallback {
    private final ActivityCourseLearnPlay play;

    LearnPlayStatusListener(ActivityCourseLearnPlay play) {
        this.play = play;
    }

    @Override
    public void onProgress(VideoPlayerController controller) {
        // The position is read from the controller that fired the callback, not from play.player.
        play.updateProgress(controller.getCurrentPosition());
    }

    @Override
    public void onPrepared2(VideoPlayerController controller) {
        play.updateDuration(controller.getDuration());
    }

    @Override
    public void onStateChanged(VideoPlayerController controller) {
        play.onPlayerStateChanged();
    }
}
