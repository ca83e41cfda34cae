/*
 * Home-key and screen callbacks for the player, where only screen-off acts. It forces portrait
 * and, if the screen was not portrait, sets pendingFlag so that LearnPlayTimerTask later switches
 * back to landscape.
 */
package cn.dalvotro.ngonlineapp.ui.course;

import app.util.HomeKeyListener;

/**
 * ActivityCourseLearnPlay 匿名内部类提取
 */
class LearnPlayStateListener implements HomeKeyListener.HomeKeyCallback {
    private final ActivityCourseLearnPlay play;

    LearnPlayStateListener(ActivityCourseLearnPlay play) {
        this.play = play;
    }

    @Override
    public void onHomeKey() {
    }

    @Override
    public void onRecentApps() {
    }

    @Override
    public void onScreenOff() {
        if (!play.screenHelper.isPortrait()) {
            play.pendingFlag = true;
        }
        play.switchToPortrait();
    }

    @Override
    public void onScreenOn() {
    }
}
