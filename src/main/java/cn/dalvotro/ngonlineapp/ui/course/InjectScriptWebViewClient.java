/*
 * Keeps page navigation inside the certificate detail's WebView. Each time a page begins loading,
 * it runs a fixed JavaScript string in that WebView and hands the script's result to
 * JsResultLogger.
 */
package cn.dalvotro.ngonlineapp.ui.course;

import android.graphics.Bitmap;
import android.os.Build;

/**
 * WebViewClient，在页面开始加载时注入 JavaScript 代码。
 * 用于在 WebView 中注入自定义的 JS 脚本。
 */
class InjectScriptWebViewClient extends android.webkit.WebViewClient {
    private final ActivityCourseCertificateDetail detail;
    private final String script;

    InjectScriptWebViewClient(ActivityCourseCertificateDetail detail, String script) {
        this.detail = detail;
        this.script = script;
    }

    @Override
    public boolean shouldOverrideUrlLoading(android.webkit.WebView view, String url) {
        // Loading the URL in this view and returning true keeps followed links inside this WebView
        // instead of handing them to another app.
        view.loadUrl(url);
        return true;
    }

    @Override
    public void onPageFinished(android.webkit.WebView view, String url) {
        super.onPageFinished(view, url);
    }

    @Override
    public void onPageStarted(android.webkit.WebView view, String url, Bitmap favicon) {
        // evaluateJavascript exists only from API level 19, so on older systems no script is run
        // at all.
        if (Build.VERSION.SDK_INT >= 19) {
            detail.webView.evaluateJavascript(script, new JsResultLogger(this));
        }
    }
}
