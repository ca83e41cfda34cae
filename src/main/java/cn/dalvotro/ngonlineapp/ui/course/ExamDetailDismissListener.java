/*
 * Runs when a dialog of the exam detail screen is dismissed. It drops the loadingDialog reference
 * and cancels any detail request still in flight, so closing the dialog abandons the load.
 */
package cn.dalvotro.ngonlineapp.ui.course;

/**
 * ActivityCourseExamDetail 中对话框关闭监听器。
 * 负责在对话框关闭时取消正在进行的请求。
 */
class ExamDetailDismissListener implements android.content.DialogInterface.OnDismissListener {
    private final ActivityCourseExamDetail detail;

    ExamDetailDismissListener(ActivityCourseExamDetail detail) {
        this.detail = detail;
    }

    @Override
    public void onDismiss(android.content.DialogInterface dialog) {
        detail.loadingDialog = null;
        if (detail.request != null) {
            detail.request.cancel();
            // The field is nulled after cancel so later code finds no request marked in flight.
            detail.request = null;
        }
    }
}
