/*
 * Restarts live playback through playWithNetworkCheck. If isDataWarned was set, it then clears the
 * flag once and switches the live screen to landscape.
 */
package cn.dalvotro.ngonlineapp.ui;

class LiveRefreshTask implements Runnable {
  final ActivityStandardLive liveActivity;

  LiveRefreshTask(ActivityStandardLive live) {
    liveActivity = live;

  }
    
    @Override
    public void run() {
        liveActivity.playWithNetworkCheck();
        if (liveActivity.isDataWarned) {
            liveActivity.isDataWarned = false;
            liveActivity.switchToLandscape();
        }
    }
}
