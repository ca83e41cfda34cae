package cn.dalvotro.ngonlineapp.ui.olearn;

import android.widget.Toast;

class CompletionTask implements Runnable {

    final LelinkPlayerListener owner;

    CompletionTask(LelinkPlayerListener lelinkplayerlistener) {
        super();
        owner = lelinkplayerlistener;
    }

    /**
     * Returns to local playback: hides both connect layouts, drops the device, shows the video
     * view and reloads.
     */
    public void run() {
        Toast.makeText(owner.player.getApplicationContext(), "\u64AD\u653E\u5B8C\u6210", Toast.LENGTH_SHORT).show();
        // 8 is View.GONE and 0 is View.VISIBLE.
        owner.player.layoutConnect.setVisibility(8);
        owner.player.layoutConnectSuccess.setVisibility(8);
        if (owner.player.connectedDevice != null) {
            owner.player.connectedDevice = null;
        }
        owner.player.videoView.setVisibility(0);
        owner.player.playerController.reload();
    }
}
