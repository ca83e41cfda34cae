/*
 * Finishes the learning record screen when its back button is tapped, whichever view fired the
 * click.
 */
package cn.dalvotro.ngonlineapp.ui.course;

/**
 * ActivityCourseLearnRecord 中返回按钮的点击监听器。
 */
class LearnRecordBackListener implements android.view.View.OnClickListener {
    private final ActivityCourseLearnRecord activity;

    LearnRecordBackListener(ActivityCourseLearnRecord activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(android.view.View view) {
        activity.finish();
    }
}
