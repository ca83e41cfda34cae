/*
 * Closes the answer sheet and restores window alpha to 1, the same first two steps as
 * PaperRetryAndLoadListener but without calling confirmSubmit.
 */
package cn.dalvotro.ngonlineapp.ui.course;

import android.view.View;

class PaperRetryClickListener implements View.OnClickListener {
    final ActivityCoursePaper activity;

    PaperRetryClickListener(ActivityCoursePaper owner) {
        activity = owner;
    }

    @Override
    public void onClick(View v) {
        activity.dismissAnswerSheet();
        activity.setBackgroundAlpha(1.0f);
    }
}
