/*
 * Takes the review progress screen's finished refresh request, clears pendingRequest so the
 * handler sees nothing in flight, and passes the task to onRefreshResponse.
 */
package cn.dalvotro.ngonlineapp.ui.course;

/**
 * ActivityCourseReviewProgress 中请求结果的回调监听器。
 */
class ReviewProgressAccessCallback extends app.http.EmptyTaskListener {
    private final ActivityCourseReviewProgress progress;

    ReviewProgressAccessCallback(ActivityCourseReviewProgress progress) {
        this.progress = progress;
    }

    @Override
    public void onTaskFinished(app.http.Task task) {
        progress.pendingRequest = null;
        progress.onRefreshResponse((app.http.RequestTask) task);
    }
}
