/*
 * Closes the exam result screen by finishing the host activity when the attached view is clicked.
 */
package cn.dalvotro.ngonlineapp.ui.course;

import android.view.View;

class ExamResultCloseListener implements View.OnClickListener{
    final ActivityCourseExamResult host;

    ExamResultCloseListener(ActivityCourseExamResult host) {
        this.host = host;
    }

    @Override
    public void onClick(View v) {
        host.finish();
    }
}
