package cn.dalvotro.ngonlineapp.ui.course;

/**
 * ActivityCourseLearnPlay 匿名内部类提取
 */
class LearnPlayDelayedStart implements Runnable {
    private final ActivityCourseLearnPlay play;

    LearnPlayDelayedStart(ActivityCourseLearnPlay play) {
        this.play = play;
    }

    @Override
    public void run() {
        // While seeking, the progress report is cancelled before rescheduling, restarting its
        // delay; otherwise the controls are shown.
        if (play.isSeeking) {
            play.cancelProgressReport();
            play.scheduleProgressReport();
        } else {
            play.setControlsHidden(true);
        }
    }
}
