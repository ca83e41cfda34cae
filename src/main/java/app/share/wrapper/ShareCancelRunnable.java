/*
 * Shows a short toast on the UI thread, starting with the platform name, saying that sharing to it
 * was cancelled.
 */
package app.share.wrapper;

import android.widget.Toast;

import com.umeng.socialize.bean.SHARE_MEDIA;

class ShareCancelRunnable implements Runnable {
    final ShareCallback host;
    final SHARE_MEDIA media;

    ShareCancelRunnable(ShareCallback host, SHARE_MEDIA media) {
        this.host = host;
        this.media = media;
    }

    @Override
    public void run() {
        Toast.makeText(host.activity, media + " 分享取消", Toast.LENGTH_SHORT).show();
    }
}
