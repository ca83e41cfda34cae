/*
 * Handles messages that drive city-data loading for the binding screen. Message 1 starts a loader
 * thread running BindingTelInitRunnable. Message 2 marks the data as ready through the static
 * sVisible flag. Message 3 only logs a parse failure.
 */
package cn.dalvotro.ngonlineapp.ui.user;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

class BindingTelHandler extends Handler {
    BindingTelHandler(ActivityBindingTel activity) {
        this.activity = activity;
    }

    final ActivityBindingTel activity;

    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1: // start loading city data
                // The null check keeps repeated start messages from launching a second loader
                // thread.
                if (activity.loadThread == null) {
                    Log.e("开始初始化数据:","开始初始化数据");
                    activity.loadThread = new Thread(new BindingTelInitRunnable(BindingTelHandler.this));
                    activity.loadThread.start();
                }
                break;
            case 2: // city data parsed
                Log.e("success:","数据解析成功");
                // The flag is static, so it stays true for later instances of the activity in the
                // same process.
                ActivityBindingTel.sVisible = true;
                break;

            case 3: // city data parsing failed
                Log.e("fail:","数据解析失败");
                break;
        }
    }
}
