/*
 * Closes ActivityCourseTestUnit by finishing it when the attached view is clicked.
 */
package cn.dalvotro.ngonlineapp.ui.course;

import android.view.View;

class TestUnitCloseListener implements View.OnClickListener{
    final ActivityCourseTestUnit host;

    TestUnitCloseListener(ActivityCourseTestUnit host) {
        this.host = host;
    }

    @Override
    public void onClick(View v) {
        host.finish();
    }
}
