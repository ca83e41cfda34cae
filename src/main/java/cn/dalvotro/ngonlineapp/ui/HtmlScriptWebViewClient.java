/*
 * Keeps ActivityHtml's WebView navigation inside the same view and injects the given script at
 * each page start. When a page finishes, it asks ActivityHtml to fetch replies and sets the share
 * bar's visibility.
 */
package cn.dalvotro.ngonlineapp.ui;

import android.graphics.Bitmap;
import android.os.Build;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Runs the given script when a page starts loading and updates the share bar once it has finished.
 */
class HtmlScriptWebViewClient extends WebViewClient {

    final ActivityHtml html;

    final String script;

    HtmlScriptWebViewClient(final ActivityHtml html, String script) {
        this.html = html;
        this.script = script;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // Loading the URL here and returning true keeps every link inside this WebView instead of
        // handing it elsewhere.
        view.loadUrl(url);
        return true;
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        // evaluateJavascript exists only from KitKat onwards; on older devices no script runs.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            html.webView.evaluateJavascript(script,
                    new JsReturnValueCallback(this));
        }

    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        Log.d("1:","页面加载成功调起播放量");
        html.fetchReplies();
        // shareEnabled wins over shareDisabled. If neither is set, the bar keeps its current
        // visibility.
        if (html.shareEnabled) {
            html.shareLayout.setVisibility(View.VISIBLE);
        } else if (html.shareDisabled) {
            html.shareLayout.setVisibility(View.GONE);
        }
    }
}
