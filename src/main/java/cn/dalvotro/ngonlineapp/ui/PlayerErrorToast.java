/*
 * Runnable posted from PortraitPlayerListener.onError that shows the listener's current error
 * message as a toast and makes the player's video view visible.
 */
package cn.dalvotro.ngonlineapp.ui;

import android.view.View;
import android.widget.Toast;

class PlayerErrorToast implements Runnable {
    final PortraitPlayerListener listener;

    PlayerErrorToast(PortraitPlayerListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        // While no message has been set, the runnable does nothing, not even changing the view's
        // visibility.
        if (this.listener.errorMessage != null) {
            Toast.makeText(this.listener.player.getApplicationContext(),
                    this.listener.errorMessage, Toast.LENGTH_SHORT).show();
            this.listener.player.videoView.setVisibility(View.VISIBLE);
        }
    }
}
