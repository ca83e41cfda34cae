/*
 * Shows a short loading toast through the player's application context; being a Runnable, it can
 * be posted to a thread with a Looper, which Toast needs.
 */
package cn.dalvotro.ngonlineapp.ui;

import android.widget.Toast;

class LoadingToastTask implements Runnable {
  final PortraitPlayerListener callbacks;

  LoadingToastTask(PortraitPlayerListener listener) {
    this.callbacks = listener;

  }
    
    @Override
    public void run() {
        Toast.makeText(this.callbacks.player.getApplicationContext(), "开始加载", Toast.LENGTH_SHORT).show();
    }
}
