/*
 * Dialog button handler that makes the learn-play screen's startLayout visible again; which button
 * was pressed is ignored.
 */
package cn.dalvotro.ngonlineapp.ui.course;

import android.content.DialogInterface;
import android.view.View;

class LearnPlayDialogClickListener implements DialogInterface.OnClickListener {
    final ActivityCourseLearnPlay activity;

    LearnPlayDialogClickListener(ActivityCourseLearnPlay owner) {
        activity = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.startLayout.setVisibility(View.VISIBLE);
    }
}
