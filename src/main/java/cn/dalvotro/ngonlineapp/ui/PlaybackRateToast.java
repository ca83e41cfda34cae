/*
 * Runnable posted from PortraitPlayerListener.onInfo that shows a short toast, on the application
 * context, with the received text after a fixed rate prefix.
 */
package cn.dalvotro.ngonlineapp.ui;

import android.widget.Toast;

class PlaybackRateToast implements Runnable {
    final PortraitPlayerListener listener;
    final String text;

    PlaybackRateToast(PortraitPlayerListener listener, String text) {
        this.listener = listener;
        this.text = text;
    }

    @Override
    public void run() {
        Toast.makeText(this.listener.player.getApplicationContext(),
                "当前倍率是：" + this.text, Toast.LENGTH_SHORT).show();
    }
}
