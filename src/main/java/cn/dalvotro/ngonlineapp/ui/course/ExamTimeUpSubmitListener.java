/*
 * OK button of the time-up dialog. It collects the paper's answers and then submits them, the same
 * two calls in the same order as PaperRefreshClickListener.
 */
package cn.dalvotro.ngonlineapp.ui.course;

import android.view.View;

/**
 * ExamCountDownTimer 匿名内部类提取
 */
class ExamTimeUpSubmitListener implements View.OnClickListener  {
    private final ExamCountDownTimer timer;

    ExamTimeUpSubmitListener(ExamCountDownTimer timer) {
        this.timer = timer;
    }

    @Override
    public void onClick(View view) {
        timer.paper.collectAnswers();
        timer.paper.submitAnswers();
    }
}
