// Stand-in for the Polyv live/VOD SDK (com.easefun.polyv.*): no registry serves it, and the
// service can't be had here. Only the members the app uses.
package com.easefun.polyv.foundationsdk.net;

import com.easefun.polyv.foundationsdk.log.PolyvCommonLog;

/** Receives the outcome of a request on the main thread. */
public abstract class PolyvrResponseCallback<T> {
    private static final String TAG = "PolyvrResponseCallback";

    public abstract void onSuccess(T data);

    public void onFailure(PolyvResponseBean<T> responseBean) {
        PolyvCommonLog.e(TAG, "failure: " + responseBean.getCode() + " " + responseBean.getMessage());
    }

    public void onError(Throwable e) {
        PolyvCommonLog.e(TAG, "error: " + e);
    }
}
