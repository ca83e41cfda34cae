/*
 * Runs on the player's handler when casting starts and shows a short toast saying playback has
 * started.
 */
package cn.dalvotro.ngonlineapp.ui;

import android.widget.Toast;

class StartPlayToastRunnable implements Runnable {

  final LelinkPlayerListener playback;

  StartPlayToastRunnable(final LelinkPlayerListener playback) {
    this.playback = playback;
  }

  @Override
  public void run() {
    Toast.makeText(playback.player.getApplicationContext(), "开始播放",
        Toast.LENGTH_SHORT).show();
  }
}
