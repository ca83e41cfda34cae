/*
 * WebView client for the course notice detail screen. It runs a given JavaScript string as each
 * page starts, sets the activity's share area visibility from its flags when a page finishes, and
 * reloads navigated links in the same WebView.
 */
package cn.dalvotro.ngonlineapp.ui.course;

import android.graphics.Bitmap;
import android.os.Build;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

class NoticeWebViewClient extends WebViewClient {
    final ActivityCourseNoticeDetail activity;

    final String js;

    NoticeWebViewClient(ActivityCourseNoticeDetail activity, String js) {
        this.activity = activity;
        this.js = js;
    }

    @Override
    public void onPageFinished(WebView view, String url){
        super.onPageFinished(view, url);
        // shareEnabled takes priority; when neither flag is set, the share area keeps its current
        // visibility.
        if (activity.shareEnabled) {
            activity.shareLayout.setVisibility(View.VISIBLE);
        }else if (activity.shareDisabled) {
            activity.shareLayout.setVisibility(View.GONE);
        }
    }
    
    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        // evaluateJavascript is available only from KitKat, so older devices skip the injection.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            activity.webView.evaluateJavascript(js, new WebViewResultLogger(this));
        }
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        view.loadUrl(url);
        return true;
    }
}
