package app.util;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Knows which of the app's activities are alive, from the app's own record: the application's
 * lifecycle callbacks call record on create and forget on destroy.
 */
public class ActivityHelper {

    private static final List<Activity> activities = new ArrayList<>();

    private ActivityHelper() {
    }

    public static synchronized void record(Activity activity) {
        activities.add(activity);
    }

    public static synchronized void forget(Activity activity) {
        activities.remove(activity);
    }

    /**
     * Whether an activity of exactly this class is alive and not finishing.
     */
    public static synchronized boolean isActivityRunning(Context context, Class<?> activityClass) {
        for (Activity activity : activities) {
            if (activity.getClass() == activityClass && !activity.isFinishing()) {
                return true;
            }
        }
        return false;
    }

    /**
     * The installed app's version code; 0 if the package can't be read.
     */
    public static long getVersionCode(Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return info.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }
}
