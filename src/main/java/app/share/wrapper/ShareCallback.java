/*
 * Receives share results from the Umeng share SDK and posts a toast runnable for success, error or
 * cancellation to the activity's UI thread. This way toasts are shown there whichever thread
 * delivers the callback. Each runnable reads the activity back through this callback.
 */
package app.share.wrapper;

import android.app.Activity;
import android.util.Log;

import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

final class ShareCallback implements UMShareListener {
    final Activity activity;

    ShareCallback(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart(SHARE_MEDIA media) {

    }

    @Override
    public void onResult(SHARE_MEDIA media) {
        activity.runOnUiThread(new FavoriteSuccessRunnable(this, media));
    }

    @Override
    public void onError(SHARE_MEDIA media, Throwable error) {
        if (error != null) {
            // A null error skips logging but still gets the plain failure toast.
            Log.d("throw", "throw:" + error.getMessage());
        }
        activity.runOnUiThread(new ShareErrorRunnable(this, error, media));
    }

    @Override
    public void onCancel(SHARE_MEDIA media) {
        activity.runOnUiThread(new ShareCancelRunnable(this, media));
    }
}
