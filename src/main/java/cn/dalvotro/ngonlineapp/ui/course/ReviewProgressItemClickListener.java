/*
 * Opens the review detail for a tapped row. It reads the ClassApplyInfo at that position and
 * launches the detail screen with its classApplyId; child-view clicks do nothing.
 */
package cn.dalvotro.ngonlineapp.ui.course;

import cn.dalvotro.business.parser.ClassApplyInfo;
import cn.dalvotro.ngonlineapp.ui.list.FraListAdapter.FraListItemEventListener;

/**
 * ActivityCourseReviewProgress 匿名内部类提取
 */
class ReviewProgressItemClickListener implements FraListItemEventListener {
    private final ActivityCourseReviewProgress progress;

    ReviewProgressItemClickListener(ActivityCourseReviewProgress progress) {
        this.progress = progress;
    }

    @Override
    public void onItemClick(int position) {
        // There is no null check, so the item at this position must be non-null.
        ClassApplyInfo classApplyInfo = (ClassApplyInfo) progress.adapter.getItem(position);
        ActivityCourseReviewDetail.launch(progress, classApplyInfo.classApplyId);

    }

    @Override
    public void onItemChildClick(int i1, int i2) {
    }
}
