/*
 * Orientation button. It flips between portrait and landscape, then resets the screen helper and
 * attaches it to the activity again, always in that order.
 */
package cn.dalvotro.ngonlineapp.ui.course;

import android.view.View;

/**
 * ActivityCourseLearnPlay 成员匿名内部类 LearnPlayOrientationClickListener 提取
 */
class LearnPlayOrientationClickListener implements View.OnClickListener {
    private final ActivityCourseLearnPlay play;

    LearnPlayOrientationClickListener(ActivityCourseLearnPlay play) {
        this.play = play;
    }

    @Override
    public void onClick(View mView) {
        play.screenHelper.switchOrientation();
        play.screenHelper.reset();
        play.screenHelper.attach(play);
    }
}
