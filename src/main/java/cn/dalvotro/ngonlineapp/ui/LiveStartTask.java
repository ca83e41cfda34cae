/*
 * Runnable that, when run, only calls startPlayCountTask on the live activity.
 */
package cn.dalvotro.ngonlineapp.ui;

class LiveStartTask implements Runnable {
  final ActivityStandardLive liveActivity;

  LiveStartTask(ActivityStandardLive live) {
    liveActivity = live;

  }
    
    @Override
    public void run() {
        liveActivity.startPlayCountTask();
    }
}
