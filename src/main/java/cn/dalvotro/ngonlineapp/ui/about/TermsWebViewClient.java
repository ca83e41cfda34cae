/*
 * WebView client for the terms page: it reloads every navigated URL in the same WebView and
 * returns true so the navigation counts as handled.
 */
package cn.dalvotro.ngonlineapp.ui.about;

import android.webkit.WebView;
import android.webkit.WebViewClient;

class TermsWebViewClient extends WebViewClient {
    final ActivityTerms activity;

    TermsWebViewClient(ActivityTerms activity) {
        this.activity = activity;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        view.loadUrl(url);
        return true;
    }
}
