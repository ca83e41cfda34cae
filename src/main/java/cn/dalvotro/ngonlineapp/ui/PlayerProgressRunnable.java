/*
 * Progress tick for VideoPlayerController. It reports progress only while the player is actually
 * playing, and reposts itself every 1000 ms while polling is on.
 */
package cn.dalvotro.ngonlineapp.ui;

 class PlayerProgressRunnable implements Runnable {

    final VideoPlayerController controller;

     PlayerProgressRunnable(VideoPlayerController controller)
    {
        this.controller = controller;
    }


    @Override
    public void run()
    {
        if (this.controller.mediaPlayer.isPlaying())
        {
            this.controller.notifyProgress();
        }
        // The flag is checked after the report, so stopProgressPolling stops the chain even if it
        // clears the flag while a tick is running.
        if (this.controller.pollingScheduled)
        {
            this.controller.handler.postDelayed(this.controller.progressRunnable, 1000L);
        }
    }

}
