/*
 * Clears submitTask before calling onSubmitResult, so PaperDismissListener finds nothing to cancel
 * once the submit has finished.
 */
package cn.dalvotro.ngonlineapp.ui.course;

import app.http.EmptyTaskListener;
import app.http.RequestTask;
import app.http.Task;

class PaperRequestCallback extends EmptyTaskListener {
    final ActivityCoursePaper activity;

    PaperRequestCallback(ActivityCoursePaper owner) {
        activity = owner;
    }

    @Override
    public void onTaskFinished(Task task) {
        activity.submitTask = null;
        activity.onSubmitResult((RequestTask) task);
    }
}
