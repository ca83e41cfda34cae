/*
 * Finishes the course test screen when its back button is tapped.
 */
package cn.dalvotro.ngonlineapp.ui.course;

/**
 * ActivityCourseTest 中返回按钮的点击监听器。
 */
class TestBackListener implements android.view.View.OnClickListener {
    private final ActivityCourseTest test;

    TestBackListener(ActivityCourseTest test) {
        this.test = test;
    }

    @Override
    public void onClick(android.view.View view) {
        test.finish();
    }
}
