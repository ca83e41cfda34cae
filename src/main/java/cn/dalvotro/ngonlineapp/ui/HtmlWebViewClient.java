package cn.dalvotro.ngonlineapp.ui;

import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * For external links opened inside the app: keeps navigation in this WebView and fetches the
 * replies once a page has finished.
 */
class HtmlWebViewClient extends WebViewClient {

    final ActivityHtml html;

    HtmlWebViewClient(final ActivityHtml html) {
        this.html = html;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        view.loadUrl(url);
        return true;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        html.fetchReplies();
    }
}
