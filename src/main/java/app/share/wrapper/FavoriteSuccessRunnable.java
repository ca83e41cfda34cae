/*
 * Shows a short toast on the UI thread saying the item was favorited, but only when the platform
 * name is WEIXIN_FAVORITE; other successful shares show nothing.
 */
package app.share.wrapper;

import android.widget.Toast;

import com.umeng.socialize.bean.SHARE_MEDIA;

class FavoriteSuccessRunnable implements Runnable {
    final ShareCallback host;
    final SHARE_MEDIA media;

    FavoriteSuccessRunnable(ShareCallback host, SHARE_MEDIA media) {
        this.host = host;
        this.media = media;
    }

    @Override
    public void run() {
        if (media.name().equals("WEIXIN_FAVORITE")) {
            Toast.makeText(host.activity, media + " 收藏成功", Toast.LENGTH_SHORT).show();
        }
    }
}
