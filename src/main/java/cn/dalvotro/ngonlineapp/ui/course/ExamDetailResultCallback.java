/*
 * Hands the finished detail request to onDetailResponse, clearing the request field first so the
 * handler runs with no request marked in flight.
 */
package cn.dalvotro.ngonlineapp.ui.course;

/**
 * ActivityCourseExamDetail 中加载结果的回调监听器。
 */
class ExamDetailResultCallback extends app.http.EmptyTaskListener {
    private final ActivityCourseExamDetail detail;

    ExamDetailResultCallback(ActivityCourseExamDetail detail) {
        this.detail = detail;
    }

    @Override
    public void onTaskFinished(app.http.Task task) {
        detail.request = null;
        detail.onDetailResponse((app.http.RequestTask) task);
    }
}
