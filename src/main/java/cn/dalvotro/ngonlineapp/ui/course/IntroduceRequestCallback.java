package cn.dalvotro.ngonlineapp.ui.course;

import app.http.EmptyTaskListener;
import app.http.RequestTask;
import app.http.Task;

/**
 * Clears courseTask before handing off, so the handler can start another load.
 */
class IntroduceRequestCallback extends EmptyTaskListener {
    final ActivityCourseIntroduce activity;

    IntroduceRequestCallback(ActivityCourseIntroduce owner) {
        activity = owner;
    }

    @Override
    public void onTaskFinished(Task task) {
        activity.courseTask = null;
        activity.handleCourseResult((RequestTask) task);
    }
}
