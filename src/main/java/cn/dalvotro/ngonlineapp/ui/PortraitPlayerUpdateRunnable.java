/*
 * Posted task that makes the portrait player activity re-check its network state when it runs.
 */
package cn.dalvotro.ngonlineapp.ui;

class PortraitPlayerUpdateRunnable implements Runnable {

    final ActivityPortraitVideoPlayer player;

    PortraitPlayerUpdateRunnable(ActivityPortraitVideoPlayer activityportraitvideoplayer)
    {
        this.player = activityportraitvideoplayer;
    }


    @Override
    public void run()
    {
        this.player.handleNetworkState();
    }

}
