/*
 * Keeps the learn-play time labels and savedPosition in step with the seek bar and marks isSeeking
 * from touch start to touch stop. Every progress change, whether or not the user made it, updates
 * both labels and savedPosition.
 */
package cn.dalvotro.ngonlineapp.ui.course;

import android.widget.SeekBar;

class LearnPlaySeekBarListener implements SeekBar.OnSeekBarChangeListener {
    final ActivityCourseLearnPlay activity;

    LearnPlaySeekBarListener(ActivityCourseLearnPlay owner) {
        activity = owner;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        activity.timeCurrentNew.setText(ActivityCourseLearnPlay.formatTime(progress));
        activity.timeCurrent.setText(ActivityCourseLearnPlay.formatTime(progress));
        activity.savedPosition = progress;
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        activity.isSeeking = true;
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        activity.isSeeking = false;
        // The player seeks only once the finger is lifted, to the bar's final progress, not on
        // each intermediate change.
        activity.player.seekTo(seekBar.getProgress());
    }
}
