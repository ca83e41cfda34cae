/*
 * Back button of the player. In portrait it finishes the activity; otherwise it only switches
 * orientation, so the first back press from landscape returns to portrait.
 */
package cn.dalvotro.ngonlineapp.ui.course;

import android.view.View;

/**
 * ActivityCourseLearnPlay 匿名内部类提取
 */
class LearnPlayBackClickListener implements View.OnClickListener {
    private final ActivityCourseLearnPlay play;

    LearnPlayBackClickListener(ActivityCourseLearnPlay play) {
        this.play = play;
    }

    @Override
    public void onClick(View view) {
        if (play.screenHelper.isPortrait()) {
            play.finish();
        } else {
            play.screenHelper.switchOrientation();
        }
    }
}
