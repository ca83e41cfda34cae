/*
 * When the paper's progress dialog closes, drops its reference and cancels any submitTask still
 * set; PaperRequestCallback nulls the field on completion, so finished submits are not cancelled.
 */
package cn.dalvotro.ngonlineapp.ui.course;

import android.content.DialogInterface;

class PaperDismissListener implements DialogInterface.OnDismissListener {
    final ActivityCoursePaper activity;

    PaperDismissListener(ActivityCoursePaper owner) {
        activity = owner;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        activity.progressDialog = null;
        if (activity.submitTask != null) {
            activity.submitTask.cancel();
            activity.submitTask = null;
        }
    }
}
