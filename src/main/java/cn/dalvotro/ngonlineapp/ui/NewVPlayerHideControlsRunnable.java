package cn.dalvotro.ngonlineapp.ui;

class NewVPlayerHideControlsRunnable implements Runnable {
    final ActivityNewVPlayer player;

    NewVPlayerHideControlsRunnable(ActivityNewVPlayer player) {
        this.player = player;
    }

    @Override
    public void run() {
        // While seeking, the auto-hide timer is restarted instead of hiding the controls.
        if (this.player.isSeeking) {
            this.player.cancelHideControls();
            this.player.scheduleHideControls();
        } else {
            this.player.setControlsHidden(true);
        }
    }
}
