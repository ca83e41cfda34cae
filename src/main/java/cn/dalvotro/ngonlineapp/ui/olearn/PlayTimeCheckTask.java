package cn.dalvotro.ngonlineapp.ui.olearn;

import android.util.Log;

import cn.dalvotro.ngonlineapp.ui.VideoPlayerController;

class PlayTimeCheckTask implements Runnable {

    final ActivityOnlineLearningPlayer player;

    PlayTimeCheckTask(ActivityOnlineLearningPlayer activityonlinelearningplayer) {
        super();
        player = activityonlinelearningplayer;
    }

    // Reports progress while playing, then schedules itself again in one minute.
    public void run() {
        // Reports only when the controller is both playing and in the Playing state, and the
        // duration is past zero.
        if (player.playerController.isPlaying() && player.playerController.getState() == VideoPlayerController.PlayerState.Playing && player.playerController.getDuration() > 0) {
            Log.e("\u89C6\u9891\u603B\u65F6\u957F(\u5206\u949F)\uff1A", String.valueOf(player.playerController.getDuration() / 1000 / 60));
            player.reportPlayProgress();
        }
        // Posts nextEpisodeTask every 60000 ms (one minute), whether or not progress was reported
        // above.
        player.handler.postDelayed(player.nextEpisodeTask, 60000L);
    }
}
