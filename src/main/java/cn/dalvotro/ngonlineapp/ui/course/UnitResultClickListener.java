/*
 * Handles clicks on the test-unit result screen: back finishes it, and reset relaunches the paper
 * for the same exam record's paper, class and course. With resultFlag 0 it passes 0 and 0 plus
 * unitOrCourseName; any other flag passes testTimeLength, 1 and an empty name.
 */
package cn.dalvotro.ngonlineapp.ui.course;

import android.view.View;

import cn.dalvotro.ngonlineapp.R;

class UnitResultClickListener implements View.OnClickListener {
    final ActivityCourseTestUnitResult activity;

    UnitResultClickListener(ActivityCourseTestUnitResult owner) {
        activity = owner;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.layout_back:
                activity.finish();
                break;

            case R.id.reset_btn:
                if (activity.resultFlag == 0) {
                    ActivityCoursePaper.launch(activity, activity.examRecord.examPaperId, 0,
                            0, activity.examRecord.classId, activity.examRecord.courseId, activity.unitOrCourseName);
                } else {
                    ActivityCoursePaper.launch(activity, activity.examRecord.examPaperId, activity.testTimeLength,
                            1, activity.examRecord.classId, activity.examRecord.courseId, "");
                }
                // Finishing after the launch takes the result screen off the back stack, so
                // backing out of the new paper skips it.
                activity.finish();
                break;

            default:
                break;
        }
    }
}
