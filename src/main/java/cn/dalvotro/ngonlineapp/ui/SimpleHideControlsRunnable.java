/*
 * When run, hides the simple player's controls unless userSeeking is set. If it is, it cancels and
 * requests the delayed hide again through the player.
 */
package cn.dalvotro.ngonlineapp.ui;

class SimpleHideControlsRunnable implements Runnable {
    final ActivitySimpleVideoPlayer player;

    SimpleHideControlsRunnable(ActivitySimpleVideoPlayer player) {
        this.player = player;
    }

    @Override // java.lang.Runnable
    public void run() {
        if (this.player.userSeeking) {
            this.player.cancelHideControls();
            this.player.scheduleHideControls();
            return;
        }
        this.player.setControlsHidden(true);
    }
}
