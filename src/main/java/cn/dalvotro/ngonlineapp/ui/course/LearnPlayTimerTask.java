/*
 * Restarts playback and restores orientation. When actionCode is 1 and the state is hidden, it
 * resumes if savedPosition is positive and otherwise starts playback anew. Any pending landscape
 * switch is then applied and cleared.
 */
package cn.dalvotro.ngonlineapp.ui.course;

/**
 * ActivityCourseLearnPlay 匿名内部类提取
 */
class LearnPlayTimerTask implements Runnable {
    private final ActivityCourseLearnPlay play;

    LearnPlayTimerTask(ActivityCourseLearnPlay play) {
        this.play = play;
    }

    @Override
    public void run() {
        if (play.actionCode == 1 && play.stateCode == ActivityCourseLearnPlay.STATE_HIDDEN) {
            if(play.savedPosition > 0){
                play.resumePlayerByNetwork();
            }else {
                play.startPlayback();
            }
        }
        if (play.pendingFlag) {
            play.pendingFlag = false;
            play.switchToLandscape();
        }
    }
}
