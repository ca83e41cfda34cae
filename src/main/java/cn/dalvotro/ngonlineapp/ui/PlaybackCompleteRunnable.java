/*
 * Runs on the player's handler when cast playback completes. It shows a toast, hides both
 * connection layouts and forgets the connected device. It then shows castVideoView again and
 * reloads the local playerController.
 */
package cn.dalvotro.ngonlineapp.ui;

import android.view.View;
import android.widget.Toast;

class PlaybackCompleteRunnable implements Runnable {

  final LelinkPlayerListener playback;

  PlaybackCompleteRunnable(final LelinkPlayerListener playback) {
    this.playback = playback;
  }

  @Override
  public void run() {
    Toast.makeText(playback.player.getApplicationContext(), "播放完成",
        Toast.LENGTH_SHORT).show();
    playback.player.connectLayout.setVisibility(View.GONE);
    playback.player.connectSuccessLayout.setVisibility(View.GONE);

    if (playback.player.connectedDevice != null) {
      playback.player.connectedDevice = null;
    }

    playback.player.castVideoView.setVisibility(View.VISIBLE);
    playback.player.playerController.reload();
  }
}
