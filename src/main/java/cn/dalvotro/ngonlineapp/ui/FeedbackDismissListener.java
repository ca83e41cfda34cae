/*
 * When the feedback dialog is dismissed, cancels any pending feedback request and clears
 * feedbackTask, so later code sees no request in flight.
 */
package cn.dalvotro.ngonlineapp.ui;

import android.content.DialogInterface;

class FeedbackDismissListener implements DialogInterface.OnDismissListener {
  final ActivityFeedback feedbackActivity;

  FeedbackDismissListener(ActivityFeedback feedback) {
    this.feedbackActivity = feedback;

  }
  
  @Override
  public void onDismiss(DialogInterface dialog) {
      if (feedbackActivity.feedbackTask != null) {
          feedbackActivity.feedbackTask.cancel();
          feedbackActivity.feedbackTask = null;
      }
  }
}
