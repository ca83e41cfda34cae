/*
 * Shows the playback rate from the casting SDK's onInfo as a toast, adding the rate string
 * unchanged after a fixed prefix.
 */
package cn.dalvotro.ngonlineapp.ui;

import android.widget.Toast;

class PlaybackRateToastRunnable implements Runnable {

  final LelinkPlayerListener playback;
  final String rate;

  PlaybackRateToastRunnable(final LelinkPlayerListener playback, final String rate) {
    this.playback = playback;
    this.rate = rate;
  }

  @Override
  public void run() {
    Toast.makeText(playback.player.getApplicationContext(),
        "当前倍率是：" + rate, Toast.LENGTH_SHORT).show();
  }
}
