/*
 * Closes the answer sheet and restores full window alpha, then calls confirmSubmit, so the sheet
 * is already gone when that call runs.
 */
package cn.dalvotro.ngonlineapp.ui.course;

import android.view.View;

class PaperRetryAndLoadListener implements View.OnClickListener {
    final ActivityCoursePaper activity;

    PaperRetryAndLoadListener(ActivityCoursePaper owner) {
        activity = owner;
    }

    @Override
    public void onClick(View v) {
        activity.dismissAnswerSheet();
        activity.setBackgroundAlpha(1.0f);
        activity.confirmSubmit();
    }
}
