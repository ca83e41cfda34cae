/*
 * On click, returns the learn-play screen to STATE_NORMAL: stateCode is assigned first, then
 * updateStateView is called.
 */
package cn.dalvotro.ngonlineapp.ui.course;

import android.view.View;

class LearnPlayClickListener implements View.OnClickListener {
    final ActivityCourseLearnPlay activity;

    LearnPlayClickListener(ActivityCourseLearnPlay owner) {
        activity = owner;
    }

    @Override
    public void onClick(View v) {
        activity.stateCode = ActivityCourseLearnPlay.STATE_NORMAL;
        activity.updateStateView();
    }
}
