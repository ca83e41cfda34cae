/*
 * Pauses the simple player when it is playing; otherwise it calls the activity's
 * handleNetworkState instead of starting playback directly.
 */
package cn.dalvotro.ngonlineapp.ui;

import android.view.View;

class SimplePlayPauseListener implements View.OnClickListener {
    final ActivitySimpleVideoPlayer player;

    SimplePlayPauseListener(ActivitySimpleVideoPlayer player) {
        this.player = player;
    }

    @Override
    public void onClick(View v) {
        if (player.player.isPlaying()) {
            player.player.pause();
        } else {
            player.handleNetworkState();
        }

    }
}
