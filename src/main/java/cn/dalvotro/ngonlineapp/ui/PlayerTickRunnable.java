/*
 * Runs one network-state check on the simple video player each time it is executed; any repeat is
 * up to whoever schedules it.
 */
package cn.dalvotro.ngonlineapp.ui;

class PlayerTickRunnable implements Runnable {

	final ActivitySimpleVideoPlayer player;

	PlayerTickRunnable(ActivitySimpleVideoPlayer player) {
		this.player = player;
	}

	@Override
	public void run() {
		player.handleNetworkState();
	}

}
