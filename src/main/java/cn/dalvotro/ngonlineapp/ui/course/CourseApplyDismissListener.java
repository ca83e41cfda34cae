/*
 * When the apply progress dialog is dismissed, drops the progressDialog reference and, if
 * pendingRequest is still running, cancels and clears it, so closing the dialog aborts the apply
 * request.
 */
package cn.dalvotro.ngonlineapp.ui.course;

import android.content.DialogInterface;

/**
 * ActivityCourseApply 匿名内部类提取
 */
class CourseApplyDismissListener implements DialogInterface.OnDismissListener {
    private final ActivityCourseApply apply;

    CourseApplyDismissListener(ActivityCourseApply apply) {
        this.apply = apply;
    }

    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        apply.progressDialog = null;
        if (apply.pendingRequest != null) {
            apply.pendingRequest.cancel();
            apply.pendingRequest = null;
        }
    }
}
