/*
 * Reports whether the device looks rooted by checking a fixed list of paths where an su binary is
 * commonly installed.
 */
package app.util;

import java.io.File;

public class RootChecker {

    private static final String[] SU_PATHS = {
            "/system/bin/su",
            "/system/xbin/su",
            "/sbin/su",
            "/system/su",
            "/system/bin/.ext/.su",
            "/system/bin/failsafe/su",
            "/system/sd/xbin/su",
            "/system/usr/we-need-root/su-backup",
            "/data/local/su",
            "/data/local/bin/su",
            "/data/local/xbin/su",
            "/su/bin/su"
    };

    private RootChecker() {
    }

    /**
     * True when an su binary is found in one of the usual places.
     */
    public static boolean isRooted() {
        for (String path : SU_PATHS) {
            // The first path that exists ends the loop with true.
            if (new File(path).exists()) {
                return true;
            }
        }
        return false;
    }
}
