/*
 * Keeps the player's time labels and seek position in step with the seek bar. Every progress
 * change rewrites both time texts, and a touch start marks seeking. On release, the local player
 * seeks and, when a cast device is connected, the Lelink receiver does too.
 */
package cn.dalvotro.ngonlineapp.ui;

import android.util.Log;
import android.widget.SeekBar;

import com.hpplay.sdk.source.api.LelinkSourceSDK;

class PlayerSeekBarListener implements SeekBar.OnSeekBarChangeListener {
    final ActivityNewVPlayer player;

    PlayerSeekBarListener(ActivityNewVPlayer player) {
        this.player = player;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        this.player.currentTimeNewText.setText(ActivityNewVPlayer.formatTime(progress));
        this.player.currentTimeText.setText(ActivityNewVPlayer.formatTime(progress));
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        // NewVPlayerHideControlsRunnable reads this flag to keep restarting the auto-hide during a drag.
        this.player.isSeeking = true;
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        this.player.isSeeking = false;
        this.player.playerController.seekTo(seekBar.getProgress());
        if (this.player.connectedDevice != null) {
            int position = seekBar.getProgress();
            Log.e("进度条的位置：", String.valueOf(position));
            // The receiver gets the progress divided by 1000 using integer division, so for
            // example 125500 becomes 125.
            LelinkSourceSDK.getInstance().seekTo(position / 1000);
        }
    }
}
