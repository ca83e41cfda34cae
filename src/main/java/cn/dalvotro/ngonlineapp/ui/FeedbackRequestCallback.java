/*
 * Handles the end of the feedback request by clearing feedbackTask first, so a later dialog
 * dismiss finds null and does not cancel a finished task. It then hands the RequestTask to
 * onSubmitResult.
 */
package cn.dalvotro.ngonlineapp.ui;

import app.http.EmptyTaskListener;
import app.http.RequestTask;
import app.http.Task;

class FeedbackRequestCallback extends EmptyTaskListener {
  final ActivityFeedback feedbackActivity;

  FeedbackRequestCallback(ActivityFeedback feedback) {
    this.feedbackActivity = feedback;

  }
  
  @Override
  public void onTaskFinished(Task task) {
      feedbackActivity.feedbackTask = null;
      feedbackActivity.onSubmitResult((RequestTask) task);
  }
}
