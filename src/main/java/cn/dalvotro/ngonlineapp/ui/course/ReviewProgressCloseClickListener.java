/*
 * Close button of the review progress list. It finishes the activity immediately, as
 * ReviewDetailCloseClickListener does for the detail screen.
 */
package cn.dalvotro.ngonlineapp.ui.course;

import android.view.View;

/**
 * ActivityCourseReviewProgress 匿名内部类提取
 */
class ReviewProgressCloseClickListener implements View.OnClickListener {
    private final ActivityCourseReviewProgress progress;

    ReviewProgressCloseClickListener(ActivityCourseReviewProgress progress) {
        this.progress = progress;
    }

    @Override
    public void onClick(View view) {
        progress.finish();
    }
}
