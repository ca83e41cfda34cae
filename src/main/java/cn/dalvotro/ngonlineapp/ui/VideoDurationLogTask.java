package cn.dalvotro.ngonlineapp.ui;

import android.util.Log;

class VideoDurationLogTask implements Runnable {
    final ActivityPortraitVideoPlayer player;

    VideoDurationLogTask(ActivityPortraitVideoPlayer player) {
        this.player = player;
    }

    @Override
    public void run() {
        // Reports only while really playing with a positive duration, so paused or unstarted
        // playback sends nothing.
        if (this.player.mediaController.isPlaying()
                && this.player.mediaController.getState() == VideoPlayerController.PlayerState.Playing
                && this.player.mediaController.getDuration() > 0) {
            // Logs the duration in whole minutes, e.g. 125000 ms gives 2.
            Log.e("视频总时长(分钟)：", String.valueOf(this.player.mediaController.getDuration() / 1000 / 60));
            this.player.reportWatchProgress();
        }
        // Reposts reportTask every 60 s whatever the state, so the loop runs until that callback
        // is removed.
        this.player.uiHandler.postDelayed(this.player.reportTask, 60000L);
    }
}
