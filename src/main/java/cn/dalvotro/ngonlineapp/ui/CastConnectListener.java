/*
 * Turns Lelink cast connection callbacks into messages on the player's playerHandler, so the
 * activity handles them on that handler's thread. A connect passes the device info and connect
 * type, and a disconnect passes a text built from the disconnect type and extra code. When
 * playerHandler is null, both events are only logged.
 */
package cn.dalvotro.ngonlineapp.ui;

import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.hpplay.sdk.source.api.IConnectListener;
import com.hpplay.sdk.source.browse.api.LelinkServiceInfo;

/**
 * Sends cast connection events to the player's handler as messages 102 (connect) and 101
 * (disconnect text).
 */
class CastConnectListener implements IConnectListener {
    final ActivityNewVPlayer player;

    CastConnectListener(ActivityNewVPlayer player) {
        this.player = player;
    }

    @Override
    public void onConnect(LelinkServiceInfo lelinkServiceInfo, int i) {
        Log.d("ActivityNewVPlayer", "onConnect:" + lelinkServiceInfo.getName());
        if (player.playerHandler != null) {
            // The message has what 102, arg1 set to the SDK's connect value i, arg2 set to 0, and
            // obj set to the device info.
            player.playerHandler.sendMessage(Message.obtain(null, 102, i, 0, lelinkServiceInfo));
        }
    }

    @Override
    public void onDisconnect(LelinkServiceInfo lelinkServiceInfo, int disConnectType, int extra) {
        Log.d("ActivityNewVPlayer", "onDisconnect:" + lelinkServiceInfo.getName() + " disConnectType:" + disConnectType + " extra:" + extra);
        // msg stays null for any other disconnect type, or for an extra code outside the five
        // checked, and message 101 is still sent with a null obj.
        String msg = null;
        if (disConnectType == 212000) {
            // Only this branch falls back to a fixed text for an empty name; the branches below
            // prepend the name as it is.
            if (TextUtils.isEmpty(lelinkServiceInfo.getName())) {
                msg = "pin码连接断开";
            } else {
                msg = lelinkServiceInfo.getName() + "连接断开";
            }
        } else if (disConnectType == 212010) {
            if (extra == 212011) {
                msg = lelinkServiceInfo.getName() + "连接失败";
            } else if (extra == 212012) {
                msg = lelinkServiceInfo.getName() + "等待确认";
            } else if (extra == 212013) {
                msg = lelinkServiceInfo.getName() + "连接拒绝";
            } else if (extra == 212014) {
                msg = lelinkServiceInfo.getName() + "连接超时";
            } else if (extra == 212015) {
                msg = lelinkServiceInfo.getName() + "连接黑名单";
            }
        }
        if (player.playerHandler != null) {
            player.playerHandler.sendMessage(Message.obtain(null, 101, msg));
        }
    }
}
