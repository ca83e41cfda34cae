package cn.dalvotro.ngonlineapp.ui;

class PlayerResumeTask implements Runnable {
    final ActivityNewVPlayer player;

    PlayerResumeTask(ActivityNewVPlayer player) {
        this.player = player;
    }

    @Override
    public void run() {
        // While seeking, the auto-hide timer is restarted instead of showing the controls.
        if (this.player.isSeeking) {
            this.player.cancelHideControls();
            this.player.scheduleHideControls();
        } else {
            this.player.setControlsHidden(true);
        }
    }
}
