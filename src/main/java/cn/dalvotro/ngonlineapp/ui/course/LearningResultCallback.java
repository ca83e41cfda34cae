/*
 * Clears noticeRequest once the notice request finishes, then passes the task, cast to
 * RequestTask, to showNotice.
 */
package cn.dalvotro.ngonlineapp.ui.course;

/**
 * ActivityCourseLearning 中加载结果的回调监听器。
 */
class LearningResultCallback extends app.http.EmptyTaskListener {
    private final ActivityCourseLearning learning;

    LearningResultCallback(ActivityCourseLearning learning) {
        this.learning = learning;
    }

    @Override
    public void onTaskFinished(app.http.Task task) {
        learning.noticeRequest = null;
        learning.showNotice((app.http.RequestTask) task);
    }
}
