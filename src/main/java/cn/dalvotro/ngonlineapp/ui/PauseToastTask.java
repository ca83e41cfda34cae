/*
 * Shows a short pause toast through the application context of the player held by the
 * PortraitPlayerListener it was built with.
 */
package cn.dalvotro.ngonlineapp.ui;

import android.widget.Toast;

class PauseToastTask implements Runnable {
  final PortraitPlayerListener callbacks;

  PauseToastTask(PortraitPlayerListener listener) {
    this.callbacks = listener;

  }
    
    @Override
    public void run() {
        Toast.makeText(this.callbacks.player.getApplicationContext(), "暂停播放", Toast.LENGTH_SHORT).show();
    }
}
