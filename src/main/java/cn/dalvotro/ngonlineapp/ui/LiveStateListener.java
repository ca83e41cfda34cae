/*
 * Player callback for the live screen that forwards only state changes to onPlayerStateChanged;
 * onReady and onStarted do nothing.
 */
package cn.dalvotro.ngonlineapp.ui;

class LiveStateListener implements MediaPlayerController.PlayerCallback {
  final ActivityStandardLive liveActivity;

  LiveStateListener(ActivityStandardLive live) {
    liveActivity = live;

  }
    
    @Override
    public void onReady(MediaPlayerController controller) {

    }

    @Override
    public void onStateChanged(MediaPlayerController controller) {
        liveActivity.onPlayerStateChanged();
    }

    @Override
    public void onStarted(MediaPlayerController controller) {

    }
}
