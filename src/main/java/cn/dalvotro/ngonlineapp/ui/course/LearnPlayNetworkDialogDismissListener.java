/*
 * Clears networkDialog once that dialog is dismissed, so the activity's reference never outlives
 * the dialog it points to.
 */
package cn.dalvotro.ngonlineapp.ui.course;

import android.content.DialogInterface;

/**
 * ActivityCourseLearnPlay 匿名内部类提取
 */
class LearnPlayNetworkDialogDismissListener implements DialogInterface.OnDismissListener {
    private final ActivityCourseLearnPlay play;

    LearnPlayNetworkDialogDismissListener(ActivityCourseLearnPlay play) {
        this.play = play;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        play.networkDialog = null;
    }
}
