package cn.dalvotro.ngonlineapp.ui;

/**
 * Posted task that tells the player activity to start its play count task.
 */
class PortraitPlayCountRetryRunnable implements Runnable {

    final ActivityPortraitVideoPlayer player;

    PortraitPlayCountRetryRunnable(ActivityPortraitVideoPlayer activityportraitvideoplayer)
    {
        this.player = activityportraitvideoplayer;
    }

    @Override
    public void run()
    {
        this.player.startPlayCountTask();
    }
}
