/*
 * Links the seek bar to ActivityVPlayer's player: seeking is true while the user drags, and on
 * release the player jumps to the bar's position.
 */
package cn.dalvotro.ngonlineapp.ui;

import android.widget.SeekBar;

class ProgressSeekBarListener implements SeekBar.OnSeekBarChangeListener {
    final ActivityVPlayer activityVPlayer;

    ProgressSeekBarListener(ActivityVPlayer activityVPlayer) {
        this.activityVPlayer = activityVPlayer;
    }

    /**
     * Moves during a drag are ignored; only the release seeks.
     */
    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        this.activityVPlayer.seeking = true;
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        this.activityVPlayer.seeking = false;
        // The bar's progress goes straight to seekTo, so its range has to be in the player's
        // position units.
        this.activityVPlayer.player.seekTo(seekBar.getProgress());
    }
}
