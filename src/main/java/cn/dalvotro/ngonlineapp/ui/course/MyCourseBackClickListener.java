/*
 * Finishes the my-course screen when the back view is clicked, returning to the screen that opened
 * it.
 */
package cn.dalvotro.ngonlineapp.ui.course;

import android.view.View;

class MyCourseBackClickListener implements View.OnClickListener {
    final ActivityMyCourse activity;

    MyCourseBackClickListener(ActivityMyCourse owner) {
        activity = owner;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
