/*
 * Toolbar click handler that opens the answer sheet, passing the clicked view on to
 * showAnswerSheet.
 */
package cn.dalvotro.ngonlineapp.ui.course;

import android.view.View;

/**
 * ActivityCoursePaper 匿名内部类提取
 */
class PaperToolbarClickListener implements View.OnClickListener {
    private final ActivityCoursePaper paper;

    PaperToolbarClickListener(ActivityCoursePaper paper) {
        this.paper = paper;
    }

    @Override
    public void onClick(View view) {
        paper.showAnswerSheet(view);
    }
}
