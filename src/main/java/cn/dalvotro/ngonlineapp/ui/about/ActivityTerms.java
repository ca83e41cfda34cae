/*
 * Shows the bundled user agreement page in a WebView that is built in code and placed in a
 * container. TermsWebViewClient keeps link taps inside that WebView, the back area finishes the
 * screen, and on destroy the WebView is detached and destroyed.
 */
package cn.dalvotro.ngonlineapp.ui.about;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;

import cn.dalvotro.ngonlineapp.R;
import cn.dalvotro.ngonlineapp.ui.ActivityLauncher;
import cn.dalvotro.ngonlineapp.ui.NgxBaseActivity;

/**
 * 用户协议
 *
 */

public class ActivityTerms extends NgxBaseActivity {
    private final static String TAG = "ActivityTerms";

    private View backLayout;
    private FrameLayout webContainer;
    private WebView webView;
    private final String locale = "zh-CN";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_terms);

        initViews();
    }

    private void initViews() {
        backLayout = findViewById(R.id.layout_back);
        backLayout.setOnClickListener(new TermsBackListener(this));

        webContainer = (FrameLayout) findViewById(R.id.web_view_container);
        // The application context keeps the WebView from referencing this activity.
        webView = new WebView(getApplicationContext());
        webView.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        webView.setWebViewClient(new TermsWebViewClient(this));
        webContainer.addView(webView);
        webView.loadUrl("file:///android_asset/user_agreement.html");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        webContainer.removeAllViews();
        webView.destroy();
        // Every destroy of this screen resets the launcher's static pendingLaunches counter to 0.
        ActivityLauncher.pendingLaunches = 0;
    }

}
