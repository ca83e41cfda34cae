/*
 * Finishes the notice list screen when its back button is tapped, whichever view fired the click.
 */
package cn.dalvotro.ngonlineapp.ui.course;

/**
 * ActivityCourseNotice 中返回按钮的点击监听器。
 */
class NoticeBackListener implements android.view.View.OnClickListener {
    private final ActivityCourseNotice notice;

    NoticeBackListener(ActivityCourseNotice notice) {
        this.notice = notice;
    }

    @Override
    public void onClick(android.view.View view) {
        notice.finish();
    }
}
