/*
 * Runs on the player's handler after cast playback ends. It toasts a fixed message, hides both
 * connection layouts, clears connectedDevice, shows the local videoView and reloads the player
 * controller.
 */
package cn.dalvotro.ngonlineapp.ui.olearn;

import android.view.View;
import android.widget.Toast;

class CompletionTask implements Runnable {

    final LelinkPlayerListener owner;

    CompletionTask(LelinkPlayerListener lelinkplayerlistener) {
        super();
        owner = lelinkplayerlistener;
    }

    public void run() {
        Toast.makeText(owner.player.getApplicationContext(), "\u64AD\u653E\u5B8C\u6210", Toast.LENGTH_SHORT).show();
        owner.player.layoutConnect.setVisibility(View.GONE);
        owner.player.layoutConnectSuccess.setVisibility(View.GONE);
        if (owner.player.connectedDevice != null) {
            owner.player.connectedDevice = null;
        }
        owner.player.videoView.setVisibility(View.VISIBLE);
        owner.player.playerController.reload();
    }
}
