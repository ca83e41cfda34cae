// Stand-in for Umeng analytics (com.umeng.umsdk:common). The served jar can't load under this
// host (its classes carry no stack maps, so the verifier refuses them) and would send to Umeng's
// servers. This logs the calls the app makes and sends nothing.
package com.umeng.commonsdk;

import android.content.Context;
import android.util.Log;

public class UMConfigure {
    private static final String TAG = "UMConfigure";
    public static final int DEVICE_TYPE_PHONE = 1;
    public static final int DEVICE_TYPE_BOX = 2;

    public static synchronized void preInit(Context context, String key, String channelName) {
        Log.d(TAG, "preInit channel=" + channelName);
    }

    public static synchronized void submitPolicyGrantResult(Context context, boolean granted) {
        Log.d(TAG, "submitPolicyGrantResult " + granted);
    }

    public static synchronized void init(Context context, String key, String channelName, int type, String pushSecret) {
        Log.d(TAG, "init channel=" + channelName + " deviceType=" + type);
    }
}
