/*
 * Restarts playback. If pausedByUser is set, it clears the flag before calling switchToLandscape,
 * so each setting of the flag leads to one switch.
 */
package cn.dalvotro.ngonlineapp.ui.olearn;

class ResumeTask implements Runnable {

    final ActivityOnlineLearningPlayer player;

    ResumeTask(ActivityOnlineLearningPlayer activity) {
        super();
        this.player = activity;
    }

    @Override
    public void run() {
        this.player.startPlayback();
        if (this.player.pausedByUser) {
            this.player.pausedByUser = false;
            this.player.switchToLandscape();
        }
    }
}
