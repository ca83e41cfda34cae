/*
 * Posted from onPause. It shows a fixed short toast through the player's application context.
 */
package cn.dalvotro.ngonlineapp.ui.olearn;

import android.widget.Toast;

class PauseToastTask implements Runnable {

    final LelinkPlayerListener owner;

    PauseToastTask(LelinkPlayerListener lelinkplayerlistener) {
        super();
        owner = lelinkplayerlistener;
    }

    public void run() {
        Toast.makeText(owner.player.getApplicationContext(), "\u6682\u505C\u64AD\u653E", Toast.LENGTH_SHORT).show();
    }
}
