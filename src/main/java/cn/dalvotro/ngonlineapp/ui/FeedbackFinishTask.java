/*
 * Runnable that closes the feedback activity by calling finish on it.
 */
package cn.dalvotro.ngonlineapp.ui;

class FeedbackFinishTask implements Runnable {
    final ActivityFeedback activity;

    FeedbackFinishTask(ActivityFeedback activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        this.activity.finish();
    }
}
