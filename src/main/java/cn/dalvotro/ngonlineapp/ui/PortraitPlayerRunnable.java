package cn.dalvotro.ngonlineapp.ui;

/**
 * Posted task that tells the player activity to start its like task.
 */
class PortraitPlayerRunnable implements Runnable {

    final ActivityPortraitVideoPlayer player;

    PortraitPlayerRunnable(ActivityPortraitVideoPlayer activityportraitvideoplayer)
    {
        this.player = activityportraitvideoplayer;
    }

    @Override
    public void run()
    {
        this.player.startPlayCountTask();
    }
}
