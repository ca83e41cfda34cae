/*
 * Toggles playback from one button. When playing, it pauses the local controller and also pauses
 * the cast SDK when castDevice is set. Otherwise it calls handleNetworkState, then
 * startCastPlayback when castDevice is set.
 */
package cn.dalvotro.ngonlineapp.ui;

import android.view.View;

import com.hpplay.sdk.source.api.LelinkSourceSDK;

class PortraitPlayPauseListener implements View.OnClickListener {
    final ActivityPortraitVideoPlayer player;

    PortraitPlayPauseListener(ActivityPortraitVideoPlayer player) {
        this.player = player;
    }

    @Override
    public void onClick(View v) {
        if (player.mediaController.isPlaying()) {
            player.mediaController.pause();
            if (player.castDevice != null) {
                LelinkSourceSDK.getInstance().pause();
            }
        } else {
            player.handleNetworkState();
            if (player.castDevice != null) {
                player.startCastPlayback();
            }
        }
    }
}
