/*
 * Serves the no-device help page on the search screen: each followed link is loaded in the same
 * web view, and returning true keeps navigation there.
 */
package cn.dalvotro.ngonlineapp.ui.lebo;

import android.webkit.WebView;
import android.webkit.WebViewClient;

class SearchWebViewClient extends WebViewClient {
	
	final ActivitySearchDevice activity;
	
	SearchWebViewClient(ActivitySearchDevice activitySearchDevice) {
		activity = activitySearchDevice;
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
        view.loadUrl(url);
        return true;
    }

}
