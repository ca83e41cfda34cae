/*
 * Completion handler for the paper query. It clears queryTask first, so PaperDismissListener2 has
 * nothing left to cancel, then hands the task to onLoadResult.
 */
package cn.dalvotro.ngonlineapp.ui.course;

import app.http.EmptyTaskListener;
import app.http.RequestTask;
import app.http.Task;

/**
 * ActivityCoursePaper 成员匿名内部类 PaperLoadCallback 提取
 */
class PaperLoadCallback extends EmptyTaskListener {
    private final ActivityCoursePaper paper;

    PaperLoadCallback(ActivityCoursePaper paper) {
        this.paper = paper;
    }

    @Override
    public void onTaskFinished(Task aTask) {
        paper.queryTask = null;
        paper.onLoadResult((RequestTask) aTask);
    }
}
