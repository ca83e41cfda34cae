// Stand-in for the Polyv live/VOD SDK (com.easefun.polyv.*): no registry serves it. Its logger
// writes through android.util.Log.
package com.easefun.polyv.foundationsdk.log;

import android.util.Log;

public class PolyvCommonLog {
    private static final String TAG = "Polyv";

    public static void i(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }

    public static void exception(Throwable t) {
        Log.e(TAG, "exception", t);
    }
}
