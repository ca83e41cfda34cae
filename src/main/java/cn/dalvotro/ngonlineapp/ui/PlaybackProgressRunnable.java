package cn.dalvotro.ngonlineapp.ui;

class PlaybackProgressRunnable implements Runnable {
    final PlayerController controller;

    PlaybackProgressRunnable(PlayerController controller) {
        this.controller = controller;
    }

    @Override
    public void run() {
        // notifyReady is called only while the player is playing.
        if (this.controller.player.isPlaying()) {
            this.controller.notifyReady();
        }
        // Reschedules itself every second while progress updates are running
        if (this.controller.progressRunning) {
            // Reposts progressTask. The loop ends at the first tick after progressRunning turns
            // false.
            this.controller.progressHandler.postDelayed(this.controller.progressTask, 1000L);
        }
    }
}
