// Stand-in for the Polyv live/VOD SDK (com.easefun.polyv.*): no registry serves it, and the live
// service can't be had here. The status of each channel comes from a small in-memory table that a
// test (or the start) fills with setLiveStatus.
package com.easefun.polyv.cloudclass.net.api;

import com.easefun.polyv.cloudclass.model.PolyvLiveStatusVO;
import com.easefun.polyv.foundationsdk.net.PolyvResponseBean;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Callable;

public class PolyvLiveStatusApi {
    private static final Map<String, String> STATUS = new HashMap<String, String>();

    /** Sets the status a channel reports, as "status,type" (e.g. "live,alone"); null removes it. */
    public static synchronized void setLiveStatus(String channelId, String data) {
        if (data == null) {
            STATUS.remove(channelId);
        } else {
            STATUS.put(channelId, data);
        }
    }

    public static synchronized void clear() {
        STATUS.clear();
    }

    static synchronized String lookUp(String channelId) {
        return STATUS.get(channelId);
    }

    /** The request for one channel's status; it is run by PolyvResponseExcutor. */
    public Callable<PolyvResponseBean<PolyvLiveStatusVO>> geLiveStatusJson(final String channelId) {
        return new Callable<PolyvResponseBean<PolyvLiveStatusVO>>() {
            @Override
            public PolyvResponseBean<PolyvLiveStatusVO> call() {
                String data = lookUp(channelId);
                if (data == null) {
                    return new PolyvResponseBean<PolyvLiveStatusVO>(400, "channel not found: " + channelId, null);
                }
                return new PolyvResponseBean<PolyvLiveStatusVO>(200, "success", new PolyvLiveStatusVO(data));
            }
        };
    }
}
