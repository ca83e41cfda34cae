/*
 * Delivers the copy result posted by AssetCopyTask to the AssetsUtil listener on the main thread:
 * what 1 calls onSuccess, and what 0 calls onFailure with the error text carried in obj.
 */
package app.util;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * 后台线程中将数据发送到主线程得Handler
 */
class MainThreadHandler extends Handler {

    final AssetsUtil owner;

    MainThreadHandler(AssetsUtil owner, Looper mainLooper) {
        super(mainLooper);
        this.owner = owner;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        // 后台拷贝数据的监听器
        if (owner.listener != null) {
            if (msg.what == 1) {
                owner.listener.onSuccess();
            }
            if (msg.what == 0) {
                owner.listener.onFailure(msg.obj.toString());
            }
        }
    }
}
