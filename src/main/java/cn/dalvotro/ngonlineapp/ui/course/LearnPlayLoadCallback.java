package cn.dalvotro.ngonlineapp.ui.course;

import app.http.EmptyTaskListener;
import app.http.RequestTask;
import app.http.Task;

/**
 * ActivityCourseLearnPlay 成员匿名内部类 LearnPlayLoadCallback 提取
 */
class LearnPlayLoadCallback extends EmptyTaskListener {
    private final ActivityCourseLearnPlay play;

    LearnPlayLoadCallback(ActivityCourseLearnPlay play) {
        this.play = play;
    }

    @Override
    public void onTaskFinished(Task aTask) {
        // reportTask is cleared before onReportResult so a task started by the handler survives.
        play.reportTask = null;
        play.onReportResult((RequestTask) aTask);
    }
}
