/*
 * When the review detail's loading dialog is dismissed, clears progressDialog and, if loadTask is
 * still running, cancels and clears it. ReviewDetailLoadCallback nulls loadTask first, so a
 * finished load is never cancelled here.
 */
package cn.dalvotro.ngonlineapp.ui.course;

import android.content.DialogInterface;

/**
 * ActivityCourseReviewDetail 成员匿名内部类 ReviewDetailDismissListener 提取
 */
class ReviewDetailDismissListener implements DialogInterface.OnDismissListener {
    private final ActivityCourseReviewDetail detail;

    ReviewDetailDismissListener(ActivityCourseReviewDetail detail) {
        this.detail = detail;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        detail.progressDialog = null;
        if (detail.loadTask != null) {
            detail.loadTask.cancel();
            detail.loadTask = null;
        }
    }
}
