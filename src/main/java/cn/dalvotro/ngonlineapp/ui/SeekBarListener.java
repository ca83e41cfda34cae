/*
 * Lets the user seek the audio player. isSeeking is set while the thumb is held, and on release
 * the bar's progress is passed to playerController.seekTo.
 */
package cn.dalvotro.ngonlineapp.ui;

import android.widget.SeekBar;

class SeekBarListener implements
    SeekBar.OnSeekBarChangeListener {

  final ActivityAPlayer player;

  SeekBarListener(final ActivityAPlayer player) {
    this.player = player;
  }

  @Override
  public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
  }

  @Override
  public void onStartTrackingTouch(SeekBar seekBar) {
    player.isSeeking = true;
  }

  @Override
  public void onStopTrackingTouch(SeekBar seekBar) {
    player.isSeeking = false;
    player.playerController.seekTo(seekBar.getProgress());
  }
}
