/*
 * Closes the course introduction screen by finishing its activity whenever the view it is attached
 * to is clicked.
 */
package cn.dalvotro.ngonlineapp.ui.course;

import android.view.View;

class IntroduceCloseClickListener implements View.OnClickListener {
    final ActivityCourseIntroduce activity;

    IntroduceCloseClickListener(ActivityCourseIntroduce owner) {
        activity = owner;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
