/*
 * Shows the bundled privacy policy page in a WebView that is created in code and added to a
 * container, so it can be detached and destroyed when the screen closes. An int extra named logout
 * decides whether the page opens at its unreg anchor. PrivacyWebViewClient keeps link taps inside
 * the WebView, and the back area finishes the screen.
 */
package cn.dalvotro.ngonlineapp.ui.about;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;

import cn.dalvotro.ngonlineapp.R;
import cn.dalvotro.ngonlineapp.ui.ActivityLauncher;
import cn.dalvotro.ngonlineapp.ui.NgxBaseActivity;

/**
 * 隐私协议.
 *
 */

public class ActivityPrivacyPolicy extends NgxBaseActivity {
    private final static String TAG = "ActivityPrivacyPolicy";

    private View backLayout;
    private FrameLayout webContainer;
    private WebView webView;
    private Intent intent;
    /**
     * Filled from the logout extra; only the value 1 selects the anchored URL, and any other
     * value, including the default 0, loads the plain page.
     */
    private int logoutFlag = 0;
    private final String locale = "zh-CN";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_privacy_policy);

        intent = getIntent();
        logoutFlag = intent.getIntExtra("logout", 0);

        initViews();
    }

    private void initViews() {
        backLayout = findViewById(R.id.layout_back);
        backLayout.setOnClickListener(new PrivacyBackListener(this));

        webContainer = (FrameLayout) findViewById(R.id.web_view_container);
        // Building it from the application context means the WebView holds no reference to this
        // activity.
        webView = new WebView(getApplicationContext());
        webView.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        webView.setWebViewClient(new PrivacyWebViewClient(this));
        webContainer.addView(webView);

        if (logoutFlag == 1)
            webView.loadUrl("file:///android_asset/privacy_policy.html#unreg");
        else
            webView.loadUrl("file:///android_asset/privacy_policy.html");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The WebView is detached from the container before destroy(), so it is out of the view
        // tree when it is released.
        webContainer.removeAllViews();
        webView.destroy();
        // Every destroy of this screen resets the launcher's static pageIndex to 0.
        ActivityLauncher.pageIndex = 0;
    }

}
