/*
 * Turns sensor angles into requested screen orientations for the host's activity. It reads
 * messages whose what is 888, with the angle in degrees in arg1. A switch only happens once the
 * opposite orientation has been seen, using the host's isPortrait, portraitSeen and landscapeSeen
 * flags.
 */
package cn.dalvotro.ngonlineapp.ui.view;

import android.content.pm.ActivityInfo;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

class OrientationHandler extends Handler {
    final LandscapeHelper host;

    OrientationHandler(LandscapeHelper landscapeHelper) {
        this.host = landscapeHelper;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 888) {
            int orientation = msg.arg1;
            // Angles 46 to 134 request reverse landscape (SCREEN_ORIENTATION_REVERSE_LANDSCAPE). Exact boundaries
            // such as 45 or 135 change nothing.
            if (orientation > 45 && orientation < 135) {
                if (this.host.portraitSeen) {
                    Log.e("切换成右横屏", "切换成右横屏");
                    this.host.activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE);
                    this.host.isPortrait = false;
                }
                this.host.landscapeSeen = true;
            } else if (orientation <= 135 || orientation >= 225) {
                if ((orientation <= 225 || orientation >= 315)) {
                    // Portrait covers 1 to 44 and 316 to 359. It is requested only if the activity
                    // is not already portrait and a landscape angle was seen earlier.
                    if ((orientation > 315 && orientation < 360) || (orientation > 0 && orientation < 45)) {
                        if (!this.host.isPortrait && this.host.landscapeSeen) {
                            Log.e("切换成正竖屏", "切换成正竖屏");
                            this.host.activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                            this.host.isPortrait = true;
                        }
                        this.host.portraitSeen = true;
                    }
                } else {
                    // Landscape needs the activity to be portrait, whereas reverse landscape above
                    // checks only portraitSeen.
                    if (this.host.isPortrait && this.host.portraitSeen) {
                        Log.e("切换成左横屏", "切换成左横屏");
                        this.host.activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                        this.host.isPortrait = false;
                    }
                    this.host.landscapeSeen = true;
                }
            }
        }
    }
}
