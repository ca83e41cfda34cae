// Stand-in for the Polyv live/VOD SDK (com.easefun.polyv.*): no registry serves it, and the
// service can't be had here. Runs a request and hands its outcome to the callback on the main
// looper.
package com.easefun.polyv.foundationsdk.net;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Callable;

public class PolyvResponseExcutor {

    public static <T> void excuteUndefinData(final Callable<PolyvResponseBean<T>> request,
                                             final PolyvrResponseCallback<T> callback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                PolyvResponseBean<T> bean;
                try {
                    bean = request.call();
                } catch (Exception e) {
                    callback.onError(e);
                    return;
                }
                if (bean.getCode() == 200) {
                    callback.onSuccess(bean.getData());
                } else {
                    callback.onFailure(bean);
                }
            }
        });
    }
}
