/*
 * Reloads the review progress list through refresh when the hint view's refresh action fires; the
 * screen's pull gestures are not handled here.
 */
package cn.dalvotro.ngonlineapp.ui.course;

import cn.dalvotro.ngonlineapp.ui.viewitem.HintView;

/**
 * ActivityCourseReviewProgress 中刷新按钮的点击监听器。
 */
class ReviewProgressRefreshListener2 implements HintView.RefreshListener {
    private final ActivityCourseReviewProgress progress;

    ReviewProgressRefreshListener2(ActivityCourseReviewProgress progress) {
        this.progress = progress;
    }

    @Override
    public void onRefresh() {
        progress.refresh();
    }
}
