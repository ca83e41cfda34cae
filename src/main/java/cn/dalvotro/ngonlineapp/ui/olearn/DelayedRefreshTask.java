/*
 * Runnable whose only job is to ask the player activity for its play record through
 * requestPlayRecord.
 */
package cn.dalvotro.ngonlineapp.ui.olearn;

class DelayedRefreshTask implements Runnable {

    final ActivityOnlineLearningPlayer player;

    DelayedRefreshTask(ActivityOnlineLearningPlayer activity) {
        super();
        this.player = activity;
    }

    @Override
    public void run() {
        this.player.requestPlayRecord();
    }
}
