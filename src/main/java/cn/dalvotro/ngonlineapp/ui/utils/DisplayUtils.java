package cn.dalvotro.ngonlineapp.ui.utils;

import android.app.Activity;
import android.util.DisplayMetrics;

public class DisplayUtils {

    /**
     * Width in pixels of the activity's display in its current orientation.
     */
    public static int getScreenWidth(Activity activity) {
        DisplayMetrics metrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        return metrics.widthPixels;
    }

    /**
     * Height in pixels of the activity's display in its current orientation, without the system
     * bars that the display does not report.
     */
    public static int getScreenHeight(Activity activity) {
        DisplayMetrics metrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        return metrics.heightPixels;
    }
}
