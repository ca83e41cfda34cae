/*
 * Starts the exam record screen from the exam result screen when the attached view is clicked; the
 * intent carries no extras.
 */
package cn.dalvotro.ngonlineapp.ui.course;

import android.content.Intent;
import android.view.View;

class ExamResultOpenRecordListener implements View.OnClickListener{
    final ActivityCourseExamResult host;

    ExamResultOpenRecordListener(ActivityCourseExamResult host) {
        this.host = host;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(host, ActivityCourseExamRecord.class);
        host.startActivity(intent);
    }
}
