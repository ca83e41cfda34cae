/*
 * Routes a click on the view it is attached to into ActivityFeedback.onCommitClick, adding no
 * logic of its own.
 */
package cn.dalvotro.ngonlineapp.ui;

import android.view.View;

class FeedbackSubmitListener implements View.OnClickListener {
  final ActivityFeedback feedbackActivity;

  FeedbackSubmitListener(ActivityFeedback feedback) {
    this.feedbackActivity = feedback;

  }
    
    @Override
    public void onClick(View v) {
        feedbackActivity.onCommitClick();
    }
}
