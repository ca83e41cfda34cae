/*
 * Posted from onInfo(int, String). It toasts a fixed prefix followed by the rate captured at
 * construction. StringBuilder appends a null rate as the text "null".
 */
package cn.dalvotro.ngonlineapp.ui.olearn;

import android.widget.Toast;

class SpeedToastTask implements Runnable {

    final LelinkPlayerListener owner;
    final String rate;

    SpeedToastTask(LelinkPlayerListener lelinkplayerlistener, String s) {
        super();
        owner = lelinkplayerlistener;
        rate = s;
    }

    public void run() {
        Toast.makeText(owner.player.getApplicationContext(), (new StringBuilder("\u5F53\u524D\u500D\u7387\u662F\uFF1A")).append(rate).toString(), Toast.LENGTH_SHORT).show();
    }
}
