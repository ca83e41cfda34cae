/*
 * Links the simple player's seek bar to playback. Every progress change, from the user or from
 * code, updates both time labels. Releasing the thumb clears userSeeking and seeks the player to
 * the bar's position.
 */
package cn.dalvotro.ngonlineapp.ui;

import android.widget.SeekBar;

class SimpleSeekBarListener implements SeekBar.OnSeekBarChangeListener {
    final ActivitySimpleVideoPlayer player;

    SimpleSeekBarListener(ActivitySimpleVideoPlayer player) {
        this.player = player;
    }

    @Override // android.widget.SeekBar.OnSeekBarChangeListener
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Both labels get the same formatted text, so the two control layouts show the same time.
        this.player.currentTime.setText(ActivitySimpleVideoPlayer.formatTime(progress));
        this.player.currentTimeNew.setText(ActivitySimpleVideoPlayer.formatTime(progress));
    }

    @Override // android.widget.SeekBar.OnSeekBarChangeListener
    public void onStartTrackingTouch(SeekBar seekBar) {
        // While this is true, SimpleHideControlsRunnable keeps postponing the auto-hide of the controls.
        this.player.userSeeking = true;
    }

    @Override // android.widget.SeekBar.OnSeekBarChangeListener
    public void onStopTrackingTouch(SeekBar seekBar) {
        this.player.userSeeking = false;
        this.player.player.seekTo(seekBar.getProgress());
    }
}
