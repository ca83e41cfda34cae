/*
 * Connects Universal Image Loader to sharing: once the thumbnail load ends, it starts the share
 * with the stored link, title and description. A successful load passes the loaded bitmap, which
 * shareLinkWithThumb compresses, and a failed load shares with the launcher icon instead. Start
 * and cancellation do nothing, so a cancelled load never shares.
 */
package app.share.wrapper;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.View;

import cn.dalvotro.ngonlineapp.R;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import com.umeng.socialize.bean.SHARE_MEDIA;

final class ShareImageListener implements ImageLoadingListener {
    final Activity activity;
    final String url;
    final String title;
    final String description;
    final SHARE_MEDIA media;

    ShareImageListener(Activity activity, String url, String title, String description, SHARE_MEDIA media) {
        this.activity = activity;
        this.url = url;
        this.title = title;
        this.description = description;
        this.media = media;
    }

    @Override
    public void onLoadingStarted(String imageUri, View view) {

    }

    @Override
    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
        ShareHelper.shareLinkWithThumb(activity, url, title, description, null, R.drawable.ic_launcher, media);
    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        ShareHelper.shareLinkWithThumb(activity, url, title, description, loadedImage, R.drawable.ic_launcher, media);
    }

    @Override
    public void onLoadingCancelled(String imageUri, View view) {

    }
}
