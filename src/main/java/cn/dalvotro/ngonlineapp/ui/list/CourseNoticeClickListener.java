/*
 * Opens the course notice detail screen when a notice view is clicked. It uses the notice held by
 * the learning fragment at that moment.
 */
package cn.dalvotro.ngonlineapp.ui.list;

import android.content.Intent;
import android.view.View;

import cn.dalvotro.ngonlineapp.ui.course.ActivityCourseNoticeDetail;

/**
 * 课程通知点击监听器
 * 处理课程通知视图的点击事件
 */
class CourseNoticeClickListener implements View.OnClickListener {
    final FraCourseLearning learningFragment;

    CourseNoticeClickListener(FraCourseLearning learningFragment) {
        this.learningFragment = learningFragment;
    }

    @Override
    public void onClick(View view) {
        // The notice is read when the click happens, so a reload after this listener was set is
        // still picked up. Clicks made before any notice has loaded do nothing.
        if (learningFragment.noticeData != null) {
            Intent intent = new Intent(learningFragment.getActivity(), ActivityCourseNoticeDetail.class);
            intent.putExtra("courseNoticeInfo", learningFragment.noticeData);
            // The whole notice and its announcement id are both sent, as separate extras.
            intent.putExtra("recruitAnnouncementId", learningFragment.noticeData.recruitAnnouncementId);
            learningFragment.startActivity(intent);
        }
    }
}
