package cn.dalvotro.ngonlineapp.ui;

import android.widget.Toast;

/**
 * Posted by LelinkPlayerListener.onLoading so the loading toast is shown on the handler's thread.
 */
class LoadingToastRunnable implements Runnable {

  final LelinkPlayerListener playback;

  LoadingToastRunnable(final LelinkPlayerListener playback) {
    this.playback = playback;
  }

  @Override
  public void run() {
    Toast.makeText(playback.player.getApplicationContext(), "开始加载",
        Toast.LENGTH_SHORT).show();
  }
}
