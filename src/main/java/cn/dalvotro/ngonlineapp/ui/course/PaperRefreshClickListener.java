/*
 * A click collects the current answers and then submits them, the same order as the time-up button
 * in ExamTimeUpSubmitListener.
 */
package cn.dalvotro.ngonlineapp.ui.course;

import android.view.View;

/**
 * ActivityCoursePaper 匿名内部类提取
 */
class PaperRefreshClickListener implements View.OnClickListener {
    private final ActivityCoursePaper paper;

    PaperRefreshClickListener(ActivityCoursePaper paper) {
        this.paper = paper;
    }

    @Override
    public void onClick(View view) {
        paper.collectAnswers();
        paper.submitAnswers();
    }
}
