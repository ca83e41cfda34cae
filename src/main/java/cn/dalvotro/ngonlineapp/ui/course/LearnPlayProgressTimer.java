package cn.dalvotro.ngonlineapp.ui.course;

import android.util.Log;

import cn.dalvotro.ngonlineapp.ui.VideoPlayerController;

/**
 * ActivityCourseLearnPlay 匿名内部类提取
 */
class LearnPlayProgressTimer implements Runnable {
    private final ActivityCourseLearnPlay play;

    LearnPlayProgressTimer(ActivityCourseLearnPlay play) {
        this.play = play;
    }

    @Override
    public void run() {
        if (play.player.isPlaying() && play.player.getState() == VideoPlayerController.PlayerState.Playing
                && play.player.getDuration() > 0) {
            // Whole minutes of the duration, e.g. 150000 ms gives 2.
            int min = play.player.getDuration() / 1000 / 60;
            Log.e("视频总时长(分钟)：", String.valueOf(min));
            play.reportProgress();
        }
        // Schedules progressReportRunnable 60 s out whether or not a report was sent.
        play.uiHandler.postDelayed(play.progressReportRunnable, 60 * 1000);
    }
}
