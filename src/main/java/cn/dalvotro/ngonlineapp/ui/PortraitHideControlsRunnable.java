/*
 * When run, hides the portrait player's controls unless isSeeking is set. If it is, it cancels and
 * schedules the hide again through the player, so the controls stay up while the user drags.
 */
package cn.dalvotro.ngonlineapp.ui;

class PortraitHideControlsRunnable implements Runnable {
    final ActivityPortraitVideoPlayer player;

    PortraitHideControlsRunnable(ActivityPortraitVideoPlayer player) {
        this.player = player;
    }

    @Override // java.lang.Runnable
    public void run() {
        if (this.player.isSeeking) {
            this.player.cancelHideControls();
            this.player.scheduleHideControls();
            return;
        }
        this.player.setControlsHidden(true);
    }
}
