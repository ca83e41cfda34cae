/*
 * On playback completion, shows a toast, hides both cast connection layouts and drops castDevice.
 * It then shows the local video view again before the media controller reloads.
 */
package cn.dalvotro.ngonlineapp.ui;

import android.view.View;
import android.widget.Toast;

class PlaybackCompleteTask implements Runnable {
  final PortraitPlayerListener callbacks;

  PlaybackCompleteTask(PortraitPlayerListener listener) {
    this.callbacks = listener;

  }
    
    @Override
    public void run() {
        Toast.makeText(this.callbacks.player.getApplicationContext(), "播放完成", Toast.LENGTH_SHORT).show();
        this.callbacks.player.connectLayout.setVisibility(View.GONE);
        this.callbacks.player.connectSuccessLayout.setVisibility(View.GONE);
        // The null check only skips a redundant write; castDevice ends up null either way.
        if (this.callbacks.player.castDevice != null) {
            this.callbacks.player.castDevice = null;
        }
        this.callbacks.player.videoView.setVisibility(View.VISIBLE);
        // Reloaded last, after the views and the cast device are cleared.
        this.callbacks.player.mediaController.reload();
    }
}
