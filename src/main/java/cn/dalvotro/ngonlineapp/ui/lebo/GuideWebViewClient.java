/*
 * Loads each link the help page follows in the same web view and returns true, so navigation stays
 * in the view instead of leaving the app.
 */
package cn.dalvotro.ngonlineapp.ui.lebo;

import android.webkit.WebView;
import android.webkit.WebViewClient;

class GuideWebViewClient extends WebViewClient {
	
	final ActivityLecastGuide guide;
	
	GuideWebViewClient(ActivityLecastGuide activityLecastGuide) {
		guide = activityLecastGuide;
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
        view.loadUrl(url);
        return true;
    }

}
