/*
 * Runnable posted when casting stops; its run method does nothing.
 */
package cn.dalvotro.ngonlineapp.ui;

class NoOpRunnable implements Runnable {

  final LelinkPlayerListener playback;

  NoOpRunnable(final LelinkPlayerListener playback) {
    this.playback = playback;
  }

  @Override
  public void run() {
  }
}
