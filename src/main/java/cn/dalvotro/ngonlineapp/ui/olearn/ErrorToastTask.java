/*
 * Posted by onError. It reads the owner's errorMessage when it runs, not when it was posted, so a
 * later onError can replace the text first. A null message shows nothing.
 */
package cn.dalvotro.ngonlineapp.ui.olearn;

import android.view.View;
import android.widget.Toast;

class ErrorToastTask implements Runnable {

    final LelinkPlayerListener owner;

    ErrorToastTask(LelinkPlayerListener lelinkplayerlistener) {
        super();
        owner = lelinkplayerlistener;
    }

    public void run() {
        if (owner.errorMessage != null) {
            Toast.makeText(owner.player.getApplicationContext(), owner.errorMessage, Toast.LENGTH_SHORT).show();
            owner.player.videoView.setVisibility(View.VISIBLE);
        }
    }
}
