/*
 * When the progress dialog closes, drops the activity's reference to it and cancels any loadTask
 * still set, then nulls it; LearnPlayRequestCallback nulls the field on completion, so finished
 * loads are not cancelled.
 */
package cn.dalvotro.ngonlineapp.ui.course;

import android.content.DialogInterface;

class LearnPlayDismissListener implements DialogInterface.OnDismissListener {
    final ActivityCourseLearnPlay activity;

    LearnPlayDismissListener(ActivityCourseLearnPlay owner) {
        activity = owner;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        activity.progressDialog = null;
        if (activity.loadTask != null) {
            activity.loadTask.cancel();
            activity.loadTask = null;
        }
    }
}
