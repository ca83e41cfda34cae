/*
 * While seeking is true, restarts the auto-hide timer by cancelling it and then scheduling it
 * again; otherwise it shows the controls.
 */
package cn.dalvotro.ngonlineapp.ui.olearn;

class ProgressUpdateTask implements Runnable {

    final ActivityOnlineLearningPlayer player;

    ProgressUpdateTask(ActivityOnlineLearningPlayer activity) {
        super();
        this.player = activity;
    }

    @Override
    public void run() {
        if (this.player.seeking) {
            this.player.cancelHideControls();
            this.player.scheduleHideControls();
        } else {
            this.player.setControlsHidden(false);
        }
    }
}
