/*
 * Keeps the portrait player's seek bar in step with playback and a cast device. The time label
 * follows every progress change, and isSeeking stays true while the thumb is dragged. On release
 * the media controller seeks, and so does the Lelink SDK when a cast device is set.
 */
package cn.dalvotro.ngonlineapp.ui;

import android.util.Log;
import android.widget.SeekBar;

import com.hpplay.sdk.source.api.LelinkSourceSDK;

class PortraitSeekBarListener implements SeekBar.OnSeekBarChangeListener {
    final ActivityPortraitVideoPlayer player;

    PortraitSeekBarListener(ActivityPortraitVideoPlayer player) {
        this.player = player;
    }

    @Override // android.widget.SeekBar.OnSeekBarChangeListener
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        this.player.currentTimeText.setText(ActivityPortraitVideoPlayer.formatTime(progress));
    }

    @Override // android.widget.SeekBar.OnSeekBarChangeListener
    public void onStartTrackingTouch(SeekBar seekBar) {
        this.player.isSeeking = true;
    }

    @Override // android.widget.SeekBar.OnSeekBarChangeListener
    public void onStopTrackingTouch(SeekBar seekBar) {
        this.player.isSeeking = false;
        this.player.mediaController.seekTo(seekBar.getProgress());
        if (this.player.castDevice != null) {
            int progress = seekBar.getProgress();
            Log.e("进度条的位置：", String.valueOf(progress));
            // The SDK receives progress divided by 1000 with integer truncation; for example,
            // 65432 becomes 65.
            LelinkSourceSDK.getInstance().seekTo(progress / 1000);
        }
    }
}
