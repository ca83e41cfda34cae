/*
 * Hands the finished refresh request to handleRefreshResult, clearing the activity's request field
 * first so the handler starts with no request in flight.
 */
package cn.dalvotro.ngonlineapp.ui.course;

/**
 * ActivityCourseLearnRecord 中加载结果的回调监听器。
 */
class LearnRecordResultCallback extends app.http.EmptyTaskListener {
    private final ActivityCourseLearnRecord activity;

    LearnRecordResultCallback(ActivityCourseLearnRecord activity) {
        this.activity = activity;
    }

    @Override
    public void onTaskFinished(app.http.Task task) {
        activity.request = null;
        activity.handleRefreshResult((app.http.RequestTask) task);
    }
}
