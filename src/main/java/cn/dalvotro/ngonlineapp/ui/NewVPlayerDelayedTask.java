package cn.dalvotro.ngonlineapp.ui;

/**
 * Posted task that has the player activity start playback again for the current network.
 */
class NewVPlayerDelayedTask implements Runnable {

    final ActivityNewVPlayer player;

    NewVPlayerDelayedTask(ActivityNewVPlayer player) {
        this.player = player;
    }

    @Override
    public void run() {
        this.player.handleNetworkPlayback();
    }
}
