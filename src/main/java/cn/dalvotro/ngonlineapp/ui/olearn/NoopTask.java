/*
 * Posted from onStop. Its run method is empty, so running it has no effect.
 */
package cn.dalvotro.ngonlineapp.ui.olearn;

class NoopTask implements Runnable {

    final LelinkPlayerListener owner;

    NoopTask(LelinkPlayerListener lelinkplayerlistener) {
        super();
        owner = lelinkplayerlistener;
    }

    public void run() {
    }
}
