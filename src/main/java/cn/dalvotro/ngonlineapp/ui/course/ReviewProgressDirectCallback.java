/*
 * Takes the review progress screen's finished load-more request, clears pendingRequest so the
 * handler sees nothing in flight, and passes the task to onLoadMoreResponse.
 */
package cn.dalvotro.ngonlineapp.ui.course;

/**
 * ActivityCourseReviewProgress 中请求结果的回调监听器，交给 onLoadMoreResponse 处理。
 */
class ReviewProgressDirectCallback extends app.http.EmptyTaskListener {
    private final ActivityCourseReviewProgress progress;

    ReviewProgressDirectCallback(ActivityCourseReviewProgress progress) {
        this.progress = progress;
    }

    @Override
    public void onTaskFinished(app.http.Task task) {
        progress.pendingRequest = null;
        progress.onLoadMoreResponse((app.http.RequestTask) task);
    }
}
