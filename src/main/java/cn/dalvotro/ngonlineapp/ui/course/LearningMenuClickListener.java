/*
 * Dispatches taps on the learning screen's menu entries by view id. Six entries (my courses, exam,
 * learning record, review progress, exam result and certificate) require a logged-in user. When
 * userManager reports one, the matching screen opens; otherwise the login screen starts for a
 * result. The banner entry plays the first cached banner, and unknown ids are ignored.
 */
package cn.dalvotro.ngonlineapp.ui.course;

import cn.dalvotro.ngonlineapp.R;
import cn.dalvotro.ngonlineapp.ui.ActivitySimpleVideoPlayer;
import cn.dalvotro.ngonlineapp.ui.user.ActivityLogin;

/**
 * ActivityCourseLearning 中菜单按钮的点击监听器。
 */
class LearningMenuClickListener implements android.view.View.OnClickListener {
    private final ActivityCourseLearning learning;

    LearningMenuClickListener(ActivityCourseLearning learning) {
        this.learning = learning;
    }

    @Override
    public void onClick(android.view.View view) {
        switch (view.getId()) {
            case R.id.layout_my_course:
                if (learning.userManager.isLoggedIn()) {
                    ActivityMyCourseNew.start(learning);
                } else {
                    android.content.Intent intent = new android.content.Intent(learning, ActivityLogin.class);
                    // Each gated entry uses its own request code, 1000 through 1005 in menu order,
                    // so the login result that comes back tells which entry asked for it.
                    learning.startActivityForResult(intent, 1000);
                }
                break;
            case R.id.layout_exam:
                if (learning.userManager.isLoggedIn()) {
                    ActivityCourseTest.start(learning);
                } else {
                    android.content.Intent intent = new android.content.Intent(learning, ActivityLogin.class);
                    learning.startActivityForResult(intent, 1001);
                }
                break;
            case R.id.layout_learn_record:
                if (learning.userManager.isLoggedIn()) {
                    ActivityCourseLearnRecord.start(learning);
                } else {
                    android.content.Intent intent = new android.content.Intent(learning, ActivityLogin.class);
                    learning.startActivityForResult(intent, 1002);
                }
                break;
            case R.id.layout_review_progress:
                if (learning.userManager.isLoggedIn()) {
                    ActivityCourseReviewProgress.start(learning);
                } else {
                    android.content.Intent intent = new android.content.Intent(learning, ActivityLogin.class);
                    learning.startActivityForResult(intent, 1003);
                }
                break;
            case R.id.layout_exam_result:
                if (learning.userManager.isLoggedIn()) {
                    ActivityCourseExamResult.start(learning);
                } else {
                    android.content.Intent intent = new android.content.Intent(learning, ActivityLogin.class);
                    learning.startActivityForResult(intent, 1004);
                }
                break;
            case R.id.layout_certificate:
                if (learning.userManager.isLoggedIn()) {
                    ActivityCourseCertificate.start(learning);
                } else {
                    android.content.Intent intent = new android.content.Intent(learning, ActivityLogin.class);
                    learning.startActivityForResult(intent, 1005);
                }
                break;
            // Unlike the six entries above, the notice list opens for guests too, through a plain
            // startActivity that expects no result.
            case R.id.layout_notice:
                android.content.Intent intent = new android.content.Intent(learning, ActivityCourseNotice.class);
                learning.startActivity(intent);
                break;
            case R.id.layout_banner:
                // An empty banner cache makes this tap do nothing; when the cache has entries,
                // only the record at index 0 is played.
                if (app.cache.store.BannerCache.load().size() > 0) {
                    app.cache.store.BannerRecord record = app.cache.store.BannerCache.load().get(0);
                    android.content.Intent videoIntent = new android.content.Intent(learning, ActivitySimpleVideoPlayer.class);
                    android.os.Bundle bundle = new android.os.Bundle();
                    // The video player receives the banner's title and url under the extra keys
                    // title and videoUrl.
                    bundle.putString("title", record.title);
                    bundle.putString("videoUrl", record.url);
                    videoIntent.putExtras(bundle);
                    learning.startActivity(videoIntent);
                }
                break;
            default:
                break;
        }
    }
}
