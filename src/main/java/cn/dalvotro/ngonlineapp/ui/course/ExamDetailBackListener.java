/*
 * Finishes the exam detail screen when its back button is tapped, whichever view fired the click.
 */
package cn.dalvotro.ngonlineapp.ui.course;

/**
 * ActivityCourseExamDetail 中返回按钮的点击监听器。
 */
class ExamDetailBackListener implements android.view.View.OnClickListener {
    private final ActivityCourseExamDetail detail;

    ExamDetailBackListener(ActivityCourseExamDetail detail) {
        this.detail = detail;
    }

    @Override
    public void onClick(android.view.View view) {
        detail.finish();
    }
}
