/*
 * Shows the casting listener's current errorMessage as a toast and makes castVideoView visible
 * again. If no message has been set, it does nothing.
 */
package cn.dalvotro.ngonlineapp.ui;

import android.view.View;
import android.widget.Toast;

class PlayErrorToastRunnable implements Runnable {

  final LelinkPlayerListener playback;

  PlayErrorToastRunnable(final LelinkPlayerListener playback) {
    this.playback = playback;
  }

  @Override
  public void run() {
    if (playback.errorMessage != null) {
      Toast.makeText(playback.player.getApplicationContext(),
          playback.errorMessage, Toast.LENGTH_SHORT).show();

      playback.player.castVideoView.setVisibility(View.VISIBLE);
    }
  }
}
