/*
 * Closes ActivityMyCourseNew by finishing it; initViews attaches this listener to the screen's
 * back layout.
 */
package cn.dalvotro.ngonlineapp.ui.course;

import android.view.View;

class MyCourseNewBackClickListener implements View.OnClickListener {
    final ActivityMyCourseNew activity;

    MyCourseNewBackClickListener(ActivityMyCourseNew owner) {
        activity = owner;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
