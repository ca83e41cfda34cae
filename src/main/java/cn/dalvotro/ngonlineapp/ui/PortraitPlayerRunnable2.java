package cn.dalvotro.ngonlineapp.ui;

/**
 * Deferred call to startPlayCountTask. It runs on whatever thread or handler it is posted to.
 */
class PortraitPlayerRunnable2 implements Runnable {
    final ActivityPortraitVideoPlayer playerActivity;

    PortraitPlayerRunnable2(ActivityPortraitVideoPlayer activityPortraitVideoPlayer) {
        this.playerActivity = activityPortraitVideoPlayer;
    }

    @Override
    public void run() {
        this.playerActivity.startPlayCountTask();
    }
}
