// Stand-in for the Polyv live/VOD SDK (com.easefun.polyv.*): no registry serves it, and the video
// service it talks to can't be had here. Only the members the app uses.
package com.easefun.polyv.businesssdk.api.common.player.listener;

import com.easefun.polyv.businesssdk.api.common.player.PolyvPlayError;

/** Groups the listeners a Polyv video view reports to. */
public interface IPolyvVideoViewListenerEvent {

    interface OnPreparedListener {
        void onPrepared();
    }

    interface OnErrorListener {
        void onError(int what, int extra);

        void onError(PolyvPlayError error);
    }

    interface OnInfoListener {
        void onInfo(int what, int extra);
    }

    interface OnGestureDoubleClickListener {
        void callback();
    }

    interface OnGestureLeftDownListener {
        void callback(boolean start, boolean end);
    }
}
