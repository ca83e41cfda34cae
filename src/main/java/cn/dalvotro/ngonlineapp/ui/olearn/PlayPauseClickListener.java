/*
 * Toggles playback from one button. Pausing stops the local player and then the cast device.
 * Resuming calls startPlayback and then startCastPlayback.
 */
package cn.dalvotro.ngonlineapp.ui.olearn;

import android.view.View;

import com.hpplay.sdk.source.api.LelinkSourceSDK;

class PlayPauseClickListener implements View.OnClickListener {

    final ActivityOnlineLearningPlayer player;

    PlayPauseClickListener(ActivityOnlineLearningPlayer activity) {
        super();
        this.player = activity;
    }

    @Override
    public void onClick(View view) {
        if (this.player.playerController.isPlaying()) {
            this.player.playerController.pause();
            // The cast device is paused or resumed only while connectedDevice is non-null.
            if (this.player.connectedDevice != null) {
                LelinkSourceSDK.getInstance().pause();
            }
        } else {
            this.player.startPlayback();
            if (this.player.connectedDevice != null) {
                this.player.startCastPlayback();
            }
        }
    }
}
