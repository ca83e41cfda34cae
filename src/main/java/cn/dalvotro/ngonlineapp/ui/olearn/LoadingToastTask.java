/*
 * Posted from onLoading. It shows a fixed short toast through the player's application context.
 */
package cn.dalvotro.ngonlineapp.ui.olearn;

import android.widget.Toast;

class LoadingToastTask implements Runnable {

    final LelinkPlayerListener owner;

    LoadingToastTask(LelinkPlayerListener lelinkplayerlistener) {
        super();
        owner = lelinkplayerlistener;
    }

    public void run() {
        Toast.makeText(owner.player.getApplicationContext(), "\u5F00\u59CB\u52A0\u8F7D", Toast.LENGTH_SHORT).show();
    }
}
