/*
 * Finishes the exam record screen when its back button is tapped, whichever view fired the click.
 */
package cn.dalvotro.ngonlineapp.ui.course;

/**
 * ActivityCourseExamRecord 中返回按钮的点击监听器。
 */
class ExamRecordBackListener implements android.view.View.OnClickListener {
    private final ActivityCourseExamRecord record;

    ExamRecordBackListener(ActivityCourseExamRecord record) {
        this.record = record;
    }

    @Override
    public void onClick(android.view.View view) {
        record.finish();
    }
}
