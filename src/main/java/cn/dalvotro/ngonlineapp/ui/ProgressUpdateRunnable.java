/*
 * The periodic tick for MediaPlayerController. While the player is playing it calls notifyReady,
 * and it reposts itself one second later as long as progressUpdateScheduled stays true.
 */
package cn.dalvotro.ngonlineapp.ui;

class ProgressUpdateRunnable implements Runnable {
    final MediaPlayerController controller;

    ProgressUpdateRunnable(MediaPlayerController mediaPlayerController) {
        this.controller = mediaPlayerController;
    }

    @Override
    public void run() {
        if (this.controller.mediaPlayer.isPlaying()) {
            this.controller.notifyReady();
        }
        // cancelProgressUpdate clears this flag, which ends the loop after the current run.
        if (this.controller.progressUpdateScheduled) {
            this.controller.handler.postDelayed(this.controller.progressRunnable, 1000);
        }
    }
}
