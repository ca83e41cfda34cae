/*
 * Shows a short failure toast on the UI thread for a share error. When the error message contains
 * the error code 2008 text, the toast says the target app is not installed. A null error or
 * message gets the plain failure text.
 */
package app.share.wrapper;

import android.widget.Toast;

import com.umeng.socialize.bean.SHARE_MEDIA;

class ShareErrorRunnable implements Runnable {
    final ShareCallback host;
    final Throwable error;
    final SHARE_MEDIA media;

    ShareErrorRunnable(ShareCallback host, Throwable error, SHARE_MEDIA media) {
        this.host = host;
        this.error = error;
        this.media = media;
    }

    @Override
    public void run() {
        String message = error != null ? error.getMessage() : null;
        if (message != null && message.contains("错误码：2008")) {
            Toast.makeText(host.activity, media + " 分享失败：没有安装应用", Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(host.activity, media + " 分享失败", Toast.LENGTH_SHORT).show();
        }
    }
}
