// Stand-in for the Lelink cast SDK (com.hpplay.*): no registry serves it, and the cast receiver
// it drives is a device that can't be had here. Its logger writes through android.util.Log.
package com.hpplay.common.log;

import android.util.Log;

public class LeLog {

    public static void w(String tag, Throwable t) {
        Log.w(tag, t);
    }
}
