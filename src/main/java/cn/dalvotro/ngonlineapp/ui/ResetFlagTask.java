/*
 * Clears MainActivity's static exitPending flag when the timer runs this task.
 */
package cn.dalvotro.ngonlineapp.ui;

import java.util.TimerTask;

class ResetFlagTask extends TimerTask {
    final MainActivity activity;

    ResetFlagTask(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        MainActivity.exitPending = false;
    }
}
