/*
 * When run, calls requestPlayRecord on the player on whatever thread runs it.
 */
package cn.dalvotro.ngonlineapp.ui.olearn;

class PlayerRefreshTask implements Runnable {

    final ActivityOnlineLearningPlayer player;

    PlayerRefreshTask(ActivityOnlineLearningPlayer activityonlinelearningplayer) {
        super();
        player = activityonlinelearningplayer;
    }

    public void run() {
        player.requestPlayRecord();
    }
}
