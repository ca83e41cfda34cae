/*
 * Completion handler for the learn-play load: clears loadTask before calling onLoadResult, so
 * LearnPlayDismissListener finds no task left to cancel.
 */
package cn.dalvotro.ngonlineapp.ui.course;

import app.http.EmptyTaskListener;
import app.http.RequestTask;
import app.http.Task;

class LearnPlayRequestCallback extends EmptyTaskListener {
    final ActivityCourseLearnPlay activity;

    LearnPlayRequestCallback(ActivityCourseLearnPlay owner) {
        activity = owner;
    }

    @Override
    public void onTaskFinished(Task task) {
        activity.loadTask = null;
        activity.onLoadResult((RequestTask) task);
    }
}
