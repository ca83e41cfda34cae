/*
 * Routes each tap on the portrait player page to one action by view id: sharing, liking, opening
 * the comment list, showing the episode picker, searching for a cast device, or ending a cast.
 * Screens opened for a result report back to the activity under request code 1320 for comments and
 * 4561 for device search. Ids not listed reach the default branch and do nothing.
 */
package cn.dalvotro.ngonlineapp.ui;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.Gravity;
import android.view.View;

import com.hpplay.sdk.source.api.LelinkSourceSDK;

import cn.dalvotro.ngonlineapp.R;
import cn.dalvotro.ngonlineapp.ui.lebo.ActivitySearchDevice;
import cn.dalvotro.ngonlineapp.ui.view.EpisodePopupWindow;

/**
 * Single click handler for the portrait player page, dispatched by view id.
 */
class PortraitClickListener implements View.OnClickListener {

    final ActivityPortraitVideoPlayer player;

    PortraitClickListener(ActivityPortraitVideoPlayer player) {
        this.player = player;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.layout_share:
                player.showShareBoard();
                break;
            case R.id.layout_like:
                player.startLikeTask();
                break;
            case R.id.layout_comment_count:
                // The comment list answers with result code 4560 and the new count.
                Intent intent = new Intent(player, ActivityComment.class);
                intent.putExtra("content_id", player.contentId);
                // 1320 tags this request, so the activity can tell the comment list's result apart
                // when it comes back.
                player.startActivityForResult(intent, 1320);
                break;
            case R.id.layout_episodes:
                // A new popup is built on each tap from the content's resources, the live flag and
                // the current index, so it opens on the episode playing now; the castPanel field
                // holds the reference.
                player.castPanel = new EpisodePopupWindow(player, player.content.contentResources, player.isLiveType, player.currentIndex);
                player.castPanel.setEpisodeSelectListener(new PortraitEpisodeClickListener(player));
                // Anchored to the bottom of the main frame with no offset.
                player.castPanel.showAtLocation(player.mainFrame, Gravity.BOTTOM, 0, 0);
                break;
            case R.id.layout_cast_screen:
            // The cast entry and the change-device button share this path.
            case R.id.change_device:
                // Device search needs READ_EXTERNAL_STORAGE; the grant is handled in
                // onRequestPermissionsResult with request code 100.
                if (ContextCompat.checkSelfPermission(player.getApplicationContext(),
                        Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_DENIED) {
                    ActivityCompat.requestPermissions(player, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 100);
                } else {
                    // 4561 tags the device search, so its result can be told apart from the
                    // comment list's 1320.
                    player.startActivityForResult(new Intent(player, ActivitySearchDevice.class), 4561);
                }
                break;
            case R.id.close_lecast:
            case R.id.close_lecast_success:
                // Stops casting and hands playback back to the local player.
                if (player.castDevice != null) {
                    LelinkSourceSDK.getInstance().stopPlay();
                    player.connectLayout.setVisibility(View.GONE);
                    player.connectSuccessLayout.setVisibility(View.GONE);
                    // Cleared before the local view is shown again, so later checks of castDevice
                    // see that the cast has ended.
                    player.castDevice = null;
                    player.videoView.setVisibility(View.VISIBLE);
                    // Tells the local controller it is ready again once the cast is gone.
                    player.mediaController.notifyReady();
                }
                break;
            default:
                break;
        }
    }
}
