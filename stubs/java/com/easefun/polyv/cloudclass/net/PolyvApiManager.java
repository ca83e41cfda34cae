// Stand-in for the Polyv live/VOD SDK (com.easefun.polyv.*): no registry serves it, and the live
// service can't be had here. Only the members the app uses.
package com.easefun.polyv.cloudclass.net;

import com.easefun.polyv.cloudclass.net.api.PolyvLiveStatusApi;

public class PolyvApiManager {
    private static final PolyvLiveStatusApi LIVE_STATUS_API = new PolyvLiveStatusApi();

    public static PolyvLiveStatusApi getPolyvLiveStatusApi() {
        return LIVE_STATUS_API;
    }
}
