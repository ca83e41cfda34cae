/*
 * When the paper's progress dialog is dismissed, drops that reference and, if queryTask is still
 * pending, cancels and clears it, so closing the dialog stops the query.
 */
package cn.dalvotro.ngonlineapp.ui.course;

import android.content.DialogInterface;

/**
 * ActivityCoursePaper 成员匿名内部类 PaperDismissListener2 提取
 */
class PaperDismissListener2 implements DialogInterface.OnDismissListener {
    private final ActivityCoursePaper paper;

    PaperDismissListener2(ActivityCoursePaper paper) {
        this.paper = paper;
    }

    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        paper.progressDialog = null;
        if (paper.queryTask != null) {
            paper.queryTask.cancel();
            paper.queryTask = null;
        }
    }
}
