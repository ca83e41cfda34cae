/*
 * Opens the notice detail screen for the learning screen's current bannerItem. The whole item is
 * sent as courseNoticeInfo, and its announcement id is also sent separately as
 * recruitAnnouncementId.
 */
package cn.dalvotro.ngonlineapp.ui.course;

/**
 * ActivityCourseLearning 中公告栏的点击监听器。
 */
class LearningNoticeClickListener implements android.view.View.OnClickListener {
    private final ActivityCourseLearning learning;

    LearningNoticeClickListener(ActivityCourseLearning learning) {
        this.learning = learning;
    }

    @Override
    public void onClick(android.view.View view) {
        // A tap made while no bannerItem is set does nothing.
        if (learning.bannerItem != null) {
            android.content.Intent intent = new android.content.Intent(
                learning, ActivityCourseNoticeDetail.class);
            intent.putExtra("courseNoticeInfo", learning.bannerItem);
            intent.putExtra("recruitAnnouncementId", learning.bannerItem.recruitAnnouncementId);
            learning.startActivity(intent);
        }
    }
}
