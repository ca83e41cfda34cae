package cn.dalvotro.ngonlineapp.ui.course;

import android.view.View;

/**
 * ExamCountDownTimer 匿名内部类提取
 */
class PaperRetryClickListener2 implements View.OnClickListener  {
    private final ExamCountDownTimer wa;

    PaperRetryClickListener2(ExamCountDownTimer wa) {
        this.wa = wa;
    }

    @Override
    public void onClick(View view) {
        // Collected first so the forced submission sends the current selections.
        wa.paper.collectAnswers();
        wa.paper.submitAnswers();
    }
}
