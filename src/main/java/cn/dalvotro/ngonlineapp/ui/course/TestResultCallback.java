/*
 * Clears pendingRequest once the test list's refresh request finishes, then passes the task to
 * onRefreshResponse.
 */
package cn.dalvotro.ngonlineapp.ui.course;

/**
 * ActivityCourseTest 中加载结果的回调监听器。
 */
class TestResultCallback extends app.http.EmptyTaskListener {
    private final ActivityCourseTest test;

    TestResultCallback(ActivityCourseTest test) {
        this.test = test;
    }

    @Override
    public void onTaskFinished(app.http.Task task) {
        test.pendingRequest = null;
        test.onRefreshResponse((app.http.RequestTask) task);
    }
}
