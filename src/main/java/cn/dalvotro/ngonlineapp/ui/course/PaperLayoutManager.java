/*
 * Linear layout manager for the question list that reports no horizontal scrolling, so the user
 * cannot drag between questions; moves happen through scrollToPosition calls such as those in
 * PaperItemListener.
 */
package cn.dalvotro.ngonlineapp.ui.course;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;

class PaperLayoutManager extends LinearLayoutManager {
    private final ActivityCoursePaper paper;

    PaperLayoutManager(ActivityCoursePaper paper, Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
        this.paper = paper;
    }

    /**
     * 禁止左右滚动
     */
    @Override
    public boolean canScrollHorizontally() {
        return false;
    }
}
