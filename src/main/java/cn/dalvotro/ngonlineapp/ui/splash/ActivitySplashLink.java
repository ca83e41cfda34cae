/*
 * Shows a web page in a ProgressWebView, taking the page title and address from the launching
 * Intent's "title" and "url" extras. onCreate sets the layout and reads both extras before calling
 * initViews, which needs them to fill the title bar and load the page. Back taps go to
 * LinkClickListener, and page navigation goes to LinkWebViewClient.
 */
package cn.dalvotro.ngonlineapp.ui.splash;

import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebSettings;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.dalvotro.ngonlineapp.NGApplication;
import cn.dalvotro.ngonlineapp.R;
import cn.dalvotro.ngonlineapp.ui.NgxBaseActivity;
import cn.dalvotro.ngonlineapp.ui.view.ProgressWebView;

/**
 * 显示外链网页
 */
public class ActivitySplashLink extends NgxBaseActivity{
	private ProgressWebView webView;
	private TextView titleView;
	private RelativeLayout backLayout;
	private String url;
	private String title;

	/**初始化标题栏并加载网页*/
	private void initViews() {
		titleView = (TextView) findViewById(R.id.act_sug_title);
		backLayout = (RelativeLayout) findViewById(R.id.icon_layout);
		webView = (ProgressWebView) findViewById(R.id.webview);
		titleView.setText(title);
		backLayout.setOnClickListener(new LinkClickListener(this));

		webView.getSettings().setJavaScriptEnabled(true);//允许使用js
		webView.getSettings().setPluginState(WebSettings.PluginState.ON);//可用插件
		webView.setWebViewClient(new LinkWebViewClient(ActivitySplashLink.this));
		if(! url.contains("http://") && ! url.contains("https://")){
			url = "http://" + url;
		}
		webView.loadUrl(url);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_splash_link);
		NGApplication.setCurrentContext(this);
		this.getWindow().setBackgroundDrawable(null);
		Intent intent = getIntent();
		title = intent.getStringExtra("title");
		url = intent.getStringExtra("url");
		initViews();
	}

}
