package cn.dalvotro.ngonlineapp.ui.course;

import app.http.EmptyTaskListener;
import app.http.RequestTask;
import app.http.Task;

/**
 * Clears task before handing off, so the handler can start another load.
 */
class IntroduceRequestCallback extends EmptyTaskListener {
    final ActivityCourseIntroduce activity;

    IntroduceRequestCallback(ActivityCourseIntroduce owner) {
        activity = owner;
    }

    @Override
    public void onTaskFinished(Task task) {
        activity.task = null;
        activity.handleCourseResult((RequestTask) task);
    }
}
