/*
 * Click handler that only sets the paper's confirmDialog to null; it neither closes the dialog nor
 * submits anything.
 */
package cn.dalvotro.ngonlineapp.ui.course;

import android.view.View;

/**
 * ActivityCoursePaper 匿名内部类提取
 */
class PaperClearClickListener implements View.OnClickListener {
    private final ActivityCoursePaper paper;

    PaperClearClickListener(ActivityCoursePaper paper) {
        this.paper = paper;
    }

    @Override
    public void onClick(View view) {
        paper.confirmDialog = null;
    }
}
