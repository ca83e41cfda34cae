/*
 * Clears pendingRequest once the test list's load-more request finishes, then passes the task,
 * cast to RequestTask, to onLoadMoreResponse.
 */
package cn.dalvotro.ngonlineapp.ui.course;

/**
 * ActivityCourseTest 中请求结果的回调监听器，交给 onLoadMoreResponse 处理。
 */
class TestResultDirectCallback extends app.http.EmptyTaskListener {
    private final ActivityCourseTest test;

    TestResultDirectCallback(ActivityCourseTest test) {
        this.test = test;
    }

    @Override
    public void onTaskFinished(app.http.Task task) {
        test.pendingRequest = null;
        test.onLoadMoreResponse((app.http.RequestTask) task);
    }
}
