/*
 * Keeps both current-time labels in step with the seek bar and sets seeking while the user drags
 * it. The actual seek happens only when the drag ends: locally, and also on the cast device when
 * one is connected.
 */
package cn.dalvotro.ngonlineapp.ui.olearn;

import android.util.Log;
import android.widget.SeekBar;

import com.hpplay.sdk.source.api.LelinkSourceSDK;

class ProgressSeekListener implements SeekBar.OnSeekBarChangeListener {

    final ActivityOnlineLearningPlayer player;

    ProgressSeekListener(ActivityOnlineLearningPlayer activity) {
        super();
        this.player = activity;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        this.player.textTimeCurrentNew.setText(ActivityOnlineLearningPlayer.formatTime(progress));
        this.player.textTimeCurrent.setText(ActivityOnlineLearningPlayer.formatTime(progress));
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        this.player.seeking = true;
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        this.player.seeking = false;
        this.player.playerController.seekTo(seekBar.getProgress());
        if (this.player.connectedDevice != null) {
            int val = seekBar.getProgress();
            Log.e("进度条的位置：", val + "");
            // The cast device receives the progress after integer division by 1000, e.g. 65432
            // becomes 65.
            LelinkSourceSDK.getInstance().seekTo(val / 1000);
        }
    }
}
