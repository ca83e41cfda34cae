/*
 * Only a screen-off event acts; home-key, recent-apps and screen-on events arrive here and leave
 * the player as it is.
 */
package cn.dalvotro.ngonlineapp.ui;

import app.util.HomeKeyListener;

/**
 * Returns the player to portrait when the screen turns off.
 */
class NewVPlayerControlListener implements HomeKeyListener.HomeKeyCallback {

    final ActivityNewVPlayer player;

    NewVPlayerControlListener(ActivityNewVPlayer player) {
        this.player = player;
    }

    @Override
    public void onHomeKey() {
    }

    @Override
    public void onRecentApps() {
    }

    @Override
    public void onScreenOff() {
        this.player.switchToPortrait();
    }

    @Override
    public void onScreenOn() {
    }
}
