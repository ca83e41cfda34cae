/*
 * Opens the learn-play screen's shareAction on click, without looking at which view was clicked.
 */
package cn.dalvotro.ngonlineapp.ui.course;

import android.view.View;

class LearnPlayOpenDrawerListener implements View.OnClickListener {
    final ActivityCourseLearnPlay activity;

    LearnPlayOpenDrawerListener(ActivityCourseLearnPlay owner) {
        activity = owner;
    }

    @Override
    public void onClick(View v) {
        activity.shareAction.open();
    }
}
