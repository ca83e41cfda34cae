/*
 * Posted from onStart. It shows a fixed short toast through the player's application context.
 */
package cn.dalvotro.ngonlineapp.ui.olearn;

import android.widget.Toast;

class PlayToastTask implements Runnable {

    final LelinkPlayerListener owner;

    PlayToastTask(LelinkPlayerListener lelinkplayerlistener) {
        super();
        owner = lelinkplayerlistener;
    }

    public void run() {
        Toast.makeText(owner.player.getApplicationContext(), "\u5F00\u59CB\u64AD\u653E", Toast.LENGTH_SHORT).show();
    }
}
