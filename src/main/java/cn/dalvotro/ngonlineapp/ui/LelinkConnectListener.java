/*
 * Turns Lelink SDK connect and disconnect events into messages on the portrait player's
 * playerHandler, and sends nothing when that handler is null. A connect posts message 102 with the
 * SDK's int as arg1 and the service info as obj. A disconnect posts 101 with a text built from the
 * device name and the SDK codes.
 */
package cn.dalvotro.ngonlineapp.ui;

import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.hpplay.sdk.source.api.IConnectListener;
import com.hpplay.sdk.source.browse.api.LelinkServiceInfo;

class LelinkConnectListener implements IConnectListener {
  final ActivityPortraitVideoPlayer portraitPlayer;

  LelinkConnectListener(ActivityPortraitVideoPlayer player) {
    this.portraitPlayer = player;

  }
    
    @Override
    public void onConnect(LelinkServiceInfo lelinkServiceInfo, int i) {
        Log.d("ActivityPVideoPlayer", "onConnect:" + lelinkServiceInfo.getName());
        if (portraitPlayer.playerHandler != null) {
            portraitPlayer.playerHandler.sendMessage(Message.obtain(null, 102, i, 0, lelinkServiceInfo));
        }
    }

    @Override
    public void onDisconnect(LelinkServiceInfo lelinkServiceInfo, int disConnectType, int extra) {
        Log.d("ActivityPVideoPlayer", "onDisconnect:" + lelinkServiceInfo.getName() + " disConnectType:" + disConnectType + " extra:" + extra);
        String msg = null;
        // Type 212000 sets a text only when the handler exists, and an empty device name gives a
        // text without the name.
        if (disConnectType == 212000) {
            if (portraitPlayer.playerHandler != null) {
                if (TextUtils.isEmpty(lelinkServiceInfo.getName())) {
                    msg = "pin码连接断开";
                } else {
                    msg = lelinkServiceInfo.getName() + "连接断开";
                }
            }
        } else if (disConnectType == 212010) {
            // Extras 212011 to 212015 each pick their own text; any other extra leaves msg null.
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
        if (portraitPlayer.playerHandler != null) {
            // Also sent when msg is null, as for any disconnect type other than 212000 or 212010,
            // so the handler receives a null obj.
            portraitPlayer.playerHandler.sendMessage(Message.obtain(null, 101, msg));
        }
    }

}
