/*
 * Toggles playback. If the local controller is playing, it pauses it and also pauses the Lelink
 * session while a cast device is connected. Otherwise it resumes through handleNetworkPlayback and
 * restarts casting when a device is connected.
 */
package cn.dalvotro.ngonlineapp.ui;

import android.view.View;

import com.hpplay.sdk.source.api.LelinkSourceSDK;

class PlayPauseListener implements View.OnClickListener {
  final ActivityNewVPlayer player;

  PlayPauseListener(ActivityNewVPlayer player) {
    this.player = player;

  }
    
    @Override
    public void onClick(View v) {
        if (this.player.playerController.isPlaying()) {
            this.player.playerController.pause();
            if (this.player.connectedDevice != null)
                LelinkSourceSDK.getInstance().pause();
        } else {
            this.player.handleNetworkPlayback();
            if (this.player.connectedDevice != null)
                this.player.startCast();
        }
    }
}
