/*
 * Closes the feedback screen by finishing ActivityFeedback on click, with no other checks.
 */
package cn.dalvotro.ngonlineapp.ui;

import android.view.View;

class FeedbackFinishListener implements View.OnClickListener {
  final ActivityFeedback feedbackActivity;

  FeedbackFinishListener(ActivityFeedback feedback) {
    this.feedbackActivity = feedback;

  }
    
    @Override
    public void onClick(View v) {
        feedbackActivity.finish();
    }
}
