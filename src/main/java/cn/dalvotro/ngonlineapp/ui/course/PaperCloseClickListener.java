/*
 * Close button of the paper screen. It finishes the activity at once, without collecting or
 * submitting answers.
 */
package cn.dalvotro.ngonlineapp.ui.course;

import android.view.View;

/**
 * ActivityCoursePaper 成员匿名内部类 PaperCloseClickListener 提取
 */
class PaperCloseClickListener implements View.OnClickListener {
    private final ActivityCoursePaper paper;

    PaperCloseClickListener(ActivityCoursePaper paper) {
        this.paper = paper;
    }

    @Override
    public void onClick(View view) {
        paper.finish();
    }
}
