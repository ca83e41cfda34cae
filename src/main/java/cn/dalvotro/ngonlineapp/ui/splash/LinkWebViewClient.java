/*
 * Keeps every link clicked inside the WebView in that same view (loadUrl, then return true) and
 * tracks whether the last load succeeded. onReceivedError marks a failure; onPageFinished reads
 * that mark and clears it.
 */
package cn.dalvotro.ngonlineapp.ui.splash;

import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

class LinkWebViewClient extends WebViewClient {
    final ActivitySplashLink linkActivity;
    private boolean loadSucceeded = false;
    private boolean loadFailed = false;

    LinkWebViewClient(ActivitySplashLink activitySplashLink) {
        this.linkActivity = activitySplashLink;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        // An error reported before this finish leaves loadSucceeded false. Clearing loadFailed
        // lets the next load be judged on its own.
        if (! loadFailed) {
            loadSucceeded = true;
        }
        loadFailed = false;
    }

    @Override
    public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
        super.onReceivedError(view, request, error);
        loadFailed = true;
        loadSucceeded = false;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        view.loadUrl(url);
        return true;
    }
}
