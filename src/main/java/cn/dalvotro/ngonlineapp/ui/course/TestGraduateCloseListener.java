/*
 * Closes ActivityCourseTestGraduate by finishing it when the attached view is clicked.
 */
package cn.dalvotro.ngonlineapp.ui.course;

import android.view.View;

class TestGraduateCloseListener implements View.OnClickListener{
    final ActivityCourseTestGraduate host;

    TestGraduateCloseListener(ActivityCourseTestGraduate host) {
        this.host = host;
    }

    @Override
    public void onClick(View v) {
        host.finish();
    }
}
