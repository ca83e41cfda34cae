/*
 * Shows a short playback-started toast through the application context of the player held by the
 * PortraitPlayerListener it was built with.
 */
package cn.dalvotro.ngonlineapp.ui;

import android.widget.Toast;

class PlayingToastTask implements Runnable {
  final PortraitPlayerListener callbacks;

  PlayingToastTask(PortraitPlayerListener listener) {
    this.callbacks = listener;

  }
    
    @Override
    public void run() {
        Toast.makeText(this.callbacks.player.getApplicationContext(), "开始播放", Toast.LENGTH_SHORT).show();
    }
}
