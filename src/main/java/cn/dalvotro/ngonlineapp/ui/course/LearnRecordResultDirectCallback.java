/*
 * Hands the finished load-more request to handleLoadMoreResult, clearing the activity's request
 * field first so the handler starts with no request in flight.
 */
package cn.dalvotro.ngonlineapp.ui.course;

/**
 * ActivityCourseLearnRecord 中请求结果的回调监听器，交给 handleLoadMoreResult 处理。
 */
class LearnRecordResultDirectCallback extends app.http.EmptyTaskListener {
    private final ActivityCourseLearnRecord activity;

    LearnRecordResultDirectCallback(ActivityCourseLearnRecord activity) {
        this.activity = activity;
    }

    @Override
    public void onTaskFinished(app.http.Task task) {
        activity.request = null;
        activity.handleLoadMoreResult((app.http.RequestTask) task);
    }
}
