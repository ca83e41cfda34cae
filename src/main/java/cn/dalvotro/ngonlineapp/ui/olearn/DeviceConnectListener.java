/*
 * Turns connection callbacks into messages on the player's playerHandler. onConnect sends what 102
 * with code as arg1 and the service as obj. onDisconnect builds a text from the service name and
 * the codes, then sends what 101 with that text as obj. Both skip sending when playerHandler is
 * null.
 */
package cn.dalvotro.ngonlineapp.ui.olearn;

import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.hpplay.sdk.source.api.IConnectListener;
import com.hpplay.sdk.source.browse.api.LelinkServiceInfo;

class DeviceConnectListener implements IConnectListener {

    final ActivityOnlineLearningPlayer player;

    DeviceConnectListener(ActivityOnlineLearningPlayer activityonlinelearningplayer) {
        super();
        player = activityonlinelearningplayer;
    }

    public void onConnect(LelinkServiceInfo service, int code) {
        // getName is called before any check, so service must be non-null.
        Log.d(ActivityOnlineLearningPlayer.TAG, (new StringBuilder("onConnect:")).append(service.getName()).toString());
        if (player.playerHandler != null)
            player.playerHandler.sendMessage(Message.obtain(null, 102, code, 0, service));
    }

    public void onDisconnect(LelinkServiceInfo service, int disconnectType, int extra) {
        Log.d(ActivityOnlineLearningPlayer.TAG, (new StringBuilder("onDisconnect:")).append(service.getName()).append(" disConnectType:").append(disconnectType).append(" extra:").append(extra).toString());
        String text = null;
        // For 212000, text is built only when a handler exists. An empty device name gives a fixed
        // message with no name prefix.
        if (disconnectType == 212000) {
            if (player.playerHandler != null)
                if (TextUtils.isEmpty(service.getName()))
                    text = "pin\u7801\u8fde\u63a5\u65ad\u5f00";
                else
                    text = (new StringBuilder()).append(service.getName()).append("\u8fde\u63a5\u65ad\u5f00").toString();
        } else if (disconnectType == 212010)
            if (extra == 212011)
                text = (new StringBuilder()).append(service.getName()).append("\u8fde\u63a5\u5931\u8d25").toString();
            else if (extra == 212012)
                text = (new StringBuilder()).append(service.getName()).append("\u7b49\u5f85\u786e\u8ba4").toString();
            else if (extra == 212013)
                text = (new StringBuilder()).append(service.getName()).append("\u8fde\u63a5\u62d2\u7edd").toString();
            else if (extra == 212014)
                text = (new StringBuilder()).append(service.getName()).append("\u8fde\u63a5\u8d85\u65f6").toString();
            else if (extra == 212015)
                text = (new StringBuilder()).append(service.getName()).append("\u8fde\u63a5\u9ed1\u540d\u5355").toString();
        // text is still null for any other disconnectType, and for 212010 with an extra outside
        // 212011 to 212015. Message 101 then carries a null obj.
        if (player.playerHandler != null)
            player.playerHandler.sendMessage(Message.obtain(null, 101, text));
    }
}
