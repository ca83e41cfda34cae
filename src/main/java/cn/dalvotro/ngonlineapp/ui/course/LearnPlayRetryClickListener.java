package cn.dalvotro.ngonlineapp.ui.course;

import android.view.View;

/**
 * ActivityCourseLearnPlay 匿名内部类提取
 */
class LearnPlayRetryClickListener implements View.OnClickListener {
    private final ActivityCourseLearnPlay play;

    LearnPlayRetryClickListener(ActivityCourseLearnPlay play) {
        this.play = play;
    }

    @Override
    public void onClick(View view) {
        play.startLayout.setVisibility(View.GONE);
        // actionCode 1 is the value LearnPlayTimerTask pairs with stateCode 10 to restart
        // playback.
        play.actionCode = 1;
        play.startPlayback();
    }
}
