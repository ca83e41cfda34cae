package cn.dalvotro.ngonlineapp.ui.course;

/**
 * ActivityCourseLearnPlay 匿名内部类提取
 */
class LearnPlayHideControlsRunnable implements Runnable {
    private final ActivityCourseLearnPlay play;

    LearnPlayHideControlsRunnable(ActivityCourseLearnPlay play) {
        this.play = play;
    }

    @Override
    public void run() {
        // While seeking, the hide is cancelled before rescheduling, restarting its
        // delay; otherwise the controls are hidden.
        if (play.isSeeking) {
            play.cancelHideControls();
            play.scheduleHideControls();
        } else {
            play.setControlsHidden(true);
        }
    }
}
