/*
 * Click handler that flips the player controls between hidden and shown, choosing the new value
 * from controlsHidden as read at the moment of the click.
 */
package cn.dalvotro.ngonlineapp.ui.course;

import android.view.View;

/**
 * ActivityCourseLearnPlay 匿名内部类提取
 */
class LearnPlayToggleClickListener implements View.OnClickListener {
    private final ActivityCourseLearnPlay play;

    LearnPlayToggleClickListener(ActivityCourseLearnPlay play) {
        this.play = play;
    }

    /**
     * Acts as setControlsHidden(!controlsHidden): hidden passes false, shown passes true.
     */
    @Override
    public void onClick(View view) {
        if (play.controlsHidden) {
            play.setControlsHidden(false);
        } else {
            play.setControlsHidden(true);
        }
    }
}
