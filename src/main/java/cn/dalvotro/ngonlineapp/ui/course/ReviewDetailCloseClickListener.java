/*
 * Close button of the review detail screen. It finishes the activity immediately, with no
 * confirmation.
 */
package cn.dalvotro.ngonlineapp.ui.course;

import android.view.View;

/**
 * ActivityCourseReviewDetail 匿名内部类提取
 */
class ReviewDetailCloseClickListener implements View.OnClickListener {
    private final ActivityCourseReviewDetail detail;

    ReviewDetailCloseClickListener(ActivityCourseReviewDetail detail) {
        this.detail = detail;
    }

    @Override
    public void onClick(View view) {
        detail.finish();
    }
}
