package cn.dalvotro.ngonlineapp.ui;

class VPlayerHideControlsRunnable implements Runnable {
    final ActivityVPlayer activityVPlayer;

    VPlayerHideControlsRunnable(ActivityVPlayer activityVPlayer) {
        this.activityVPlayer = activityVPlayer;
    }

    @Override
    public void run() {
        // While the user drags the seek bar, postpone hiding the controls
        if (this.activityVPlayer.seeking) {
            // The pending hide is cancelled before a new one is scheduled, which restarts the
            // delay.
            this.activityVPlayer.cancelHideControls();
            this.activityVPlayer.scheduleHideControls();
            return;
        }
        // Controls are hidden when no drag is in progress.
        this.activityVPlayer.setControlsHidden(true);
    }
}
