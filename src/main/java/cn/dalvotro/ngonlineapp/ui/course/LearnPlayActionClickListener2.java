package cn.dalvotro.ngonlineapp.ui.course;

import android.view.View;

/**
 * ActivityCourseLearnPlay 成员匿名内部类 LearnPlayActionClickListener2 提取
 */
class LearnPlayActionClickListener2 implements View.OnClickListener {
    private final ActivityCourseLearnPlay play;

    LearnPlayActionClickListener2(ActivityCourseLearnPlay play) {
        this.play = play;
    }

    @Override
    public void onClick(View mView) {
        // Rotates first, then resets the helper and attaches it again to this activity.
        play.screenHelper.switchOrientation();
        play.screenHelper.reset();
        play.screenHelper.attach(play);
    }
}
