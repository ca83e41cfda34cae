/*
 * Runs on the player's handler after a cast pause and shows a short toast saying playback is
 * paused.
 */
package cn.dalvotro.ngonlineapp.ui;

import android.widget.Toast;

class PausedToastRunnable implements Runnable {

  final LelinkPlayerListener playback;

  PausedToastRunnable(final LelinkPlayerListener playback) {
    this.playback = playback;
  }

  @Override
  public void run() {
    Toast.makeText(playback.player.getApplicationContext(), "暂停播放",
        Toast.LENGTH_SHORT).show();
  }
}
