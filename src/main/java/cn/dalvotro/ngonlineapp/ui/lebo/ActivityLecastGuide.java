/*
 * Shows a remote help page inside a DWebView, with JavaScript and plugins on and followed links
 * kept in the view by GuideWebViewClient. The back key walks the page history before leaving the
 * screen. The close icon finishes the screen through GuideCloseListener, and page loading stops
 * whenever the screen stops.
 */
package cn.dalvotro.ngonlineapp.ui.lebo;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebSettings;

import cn.dalvotro.ngonlineapp.R;
import cn.dalvotro.ngonlineapp.ui.NgxBaseActivity;

import com.dsbridge.DWebView;

public class ActivityLecastGuide extends NgxBaseActivity {
    private View iconLayout;
    private DWebView webView;
    
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back with web history pops one page and consumes the key. With no history it finishes
        // the activity and still passes the key to the superclass, as every other key is.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (webView.canGoBack()) {
                webView.goBack();
                return true;
            }

            this.finish();
        }
        return super.onKeyDown(keyCode, event);
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lecast_guide);
        getWindow().setBackgroundDrawable(null);
        initViews();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStop() {
        super.onStop();
        webView.stopLoading();
    }

    private void initViews() {
        iconLayout = findViewById(R.id.icon_layout);
        webView=(DWebView) findViewById(R.id.webview);
        WebSettings webSettings=webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setPluginState(WebSettings.PluginState.ON);
        webView.setWebViewClient(new GuideWebViewClient(this));
        webView.loadUrl("https://cdn.hpplay.com.cn/h5/app/helpGuide.html");
        iconLayout.setOnClickListener(new GuideCloseListener(this));
    }
}
