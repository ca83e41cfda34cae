/*
 * Click handler that reads the controller's playing state on every tap to decide between pausing
 * right away and handing the resume to the activity.
 */
package cn.dalvotro.ngonlineapp.ui;

import android.view.View;

/**
 * Pauses the audio, or resumes it through the network check.
 */
class PlayPauseClickListener implements View.OnClickListener {
    final ActivityAPlayer player;

    PlayPauseClickListener(ActivityAPlayer player) {
        this.player = player;
    }

    @Override
    public void onClick(View v) {
        if (this.player.playerController.isPlaying()) {
            this.player.playerController.pause();
        } else {
            // Delegated instead of calling start() here, so the activity's own checks run before
            // playback resumes.
            this.player.resumeOrPromptPlayback();
        }
    }
}
