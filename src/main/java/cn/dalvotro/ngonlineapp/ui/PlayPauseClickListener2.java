/*
 * Toggles playback of ActivityVPlayer's player on each click: it pauses when the player reports
 * playing, and starts it otherwise.
 */
package cn.dalvotro.ngonlineapp.ui;

import android.view.View;

class PlayPauseClickListener2 implements View.OnClickListener {
    final ActivityVPlayer activityVPlayer;

    PlayPauseClickListener2(ActivityVPlayer activityVPlayer) {
        this.activityVPlayer = activityVPlayer;
    }

    @Override
    public void onClick(View v) {
        // The choice follows isPlaying at the moment of the click.
        if (this.activityVPlayer.player.isPlaying()) {
            this.activityVPlayer.player.pause();
        } else {
            this.activityVPlayer.player.start();
        }
    }
}
