/*
 * Toggles playback on the course player screen and records the choice in actionCode: 0 after
 * pausing, 1 before playing.
 */
package cn.dalvotro.ngonlineapp.ui.course;

/**
 * ActivityCourseLearnPlay 中播放/暂停按钮的点击监听器。
 */
class LearnPlayToggleListener implements android.view.View.OnClickListener {
    private final ActivityCourseLearnPlay play;

    LearnPlayToggleListener(ActivityCourseLearnPlay play) {
        this.play = play;
    }

    @Override
    public void onClick(android.view.View view) {
        if (play.player.isPlaying()) {
            play.player.pause();
            play.actionCode = 0;
            return;
        }
        // actionCode is set before either start path, so it already reads 1 while that path runs.
        play.actionCode = 1;
        // Any saved position above zero resumes through resumePlayerByNetwork. A position of zero
        // or less starts fresh; for example, savedPosition 0 leads to startPlayback.
        if (play.savedPosition > 0) {
            play.resumePlayerByNetwork();
        } else {
            play.startPlayback();
        }
    }
}
