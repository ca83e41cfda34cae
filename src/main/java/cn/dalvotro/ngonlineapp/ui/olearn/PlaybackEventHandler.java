/*
 * Handles home-key listener events, and only screen-off does anything. If playerWindowHelper is
 * not paused, screen-off sets restartPending. In either case it then switches the player to
 * portrait.
 */
package cn.dalvotro.ngonlineapp.ui.olearn;

import app.util.HomeKeyListener.HomeKeyCallback;

class PlaybackEventHandler implements HomeKeyCallback {

    final ActivityOnlineLearningPlayer player;

    PlaybackEventHandler(ActivityOnlineLearningPlayer activityonlinelearningplayer) {
        super();
        player = activityonlinelearningplayer;
    }

    public void onRecentApps() {
    }

    public void onHomeKey() {
    }

    public void onScreenOff() {
        if (!player.playerWindowHelper.isPaused()) {
            player.restartPending = true;
        }
        player.switchToPortrait();
    }

    public void onScreenOn() {
    }
}
