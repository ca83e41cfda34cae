package cn.dalvotro.ngonlineapp.ui;

/**
 * Deferred call to startPlayCountTask. It runs on whatever thread or handler it is posted to.
 */
class PortraitPlayCountRunnable implements Runnable {
    final ActivityPortraitVideoPlayer playerActivity;

    PortraitPlayCountRunnable(ActivityPortraitVideoPlayer activityPortraitVideoPlayer) {
        this.playerActivity = activityPortraitVideoPlayer;
    }

    @Override
    public void run() {
        this.playerActivity.startPlayCountTask();
    }
}
