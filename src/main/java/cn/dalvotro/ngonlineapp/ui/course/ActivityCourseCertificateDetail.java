/*
 * Shows a course certificate as a web page in a ProgressWebView and lets the user share it.
 * onCreate reads the certificate id and course name from the intent that start builds, then
 * initViews binds the toolbar, builds the page URL, prepares the share board and, last, configures
 * and loads the web view. The web view gets an app marker in its user agent, has caching turned
 * off, and receives the text of the dsbridge.js asset through the client that injects it. The back
 * key walks web history before it closes the screen.
 */
package cn.dalvotro.ngonlineapp.ui.course;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.ConsoleMessage;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.RelativeLayout;

import cn.dalvotro.ngonlineapp.R;
import cn.dalvotro.ngonlineapp.ui.NgxBaseActivity;
import cn.dalvotro.ngonlineapp.ui.view.ProgressWebView;

import com.umeng.socialize.ShareAction;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class ActivityCourseCertificateDetail extends NgxBaseActivity {

    public String certificateId;
    public String courseName;
    public RelativeLayout backButton;
    public RelativeLayout certificateShareStart;
    public ShareAction shareAction;
    /**
     * Path appended to the base host; the certificate id then follows as the courseCertificateId
     * query parameter.
     */
    public String certificatePath = "/courseShare/certificate.html";
    public ProgressWebView webView;
    public String url;

    /**
     * Puts both values under the keys that onCreate reads back, so the screen expects to be
     * launched through this method.
     */
    public static void start(Context context, String certificateId, String courseName) {
        Intent starter = new Intent(context, ActivityCourseCertificateDetail.class);
        starter.putExtra("certificateId", certificateId);
        starter.putExtra("courseName", courseName);
        context.startActivity(starter);
    }

    /**
     * Needs webView found and url set, which is why initViews calls it last.
     */
    private void initWebView() {
        appendUserAgent();
        webView.clearCache(true);
        webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        // 加载 dsbridge.js脚本
        String jsContent = "";
        // Reads the whole asset in 1024-byte chunks; if opening or reading fails, the stack trace
        // is logged and an empty script is passed on, so the page still loads.
        try {
            InputStream in = getAssets().open("dsbridge.js");
            byte[] buffer = new byte[1024];
            int len = 0;
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            while ((len = in.read(buffer)) > 0) {
                out.write(buffer, 0, len);
            }
            jsContent = out.toString();
            in.close();
            out.close();
        } catch(IOException e) {
            e.printStackTrace();
        }
        webView.setWebViewClient(new InjectScriptWebViewClient(this, jsContent));
        webView.setWebChromeClient(new ConsoleWebChromeClient());
        webView.loadUrl(url);
    }

    private void initViews() {
        backButton = (RelativeLayout) findViewById(R.id.layout_back);
        certificateShareStart = (RelativeLayout) findViewById(R.id.layout_share);
        webView = (ProgressWebView) findViewById(R.id.webview);
        backButton.setOnClickListener(clickListener);
        certificateShareStart.setOnClickListener(clickListener);

        String baseUrl = "http://api.learning.example:9090".substring(0, "http://api.learning.example:9090".lastIndexOf(":"));
        // A host containing this address keeps the full URL with its port.
        if (baseUrl.contains("203.0.113.10")) {
            baseUrl = "http://api.learning.example:9090";
        }
        url = baseUrl + certificatePath + "?courseCertificateId=" + certificateId;
        // initShare reads courseName, which onCreate sets before it calls initViews.
        initShare();
        initWebView();
    }

    private void appendUserAgent() {
        String userAgentString = webView.getSettings().getUserAgentString();
        // Checking for the marker first keeps the suffix from being appended a second time to a
        // user agent that already carries it.
        if(!userAgentString.contains(" NgxApp/")) {
            PackageInfo packageInfo = null;
            try {
                packageInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
            } catch (Exception e) {
                e.printStackTrace();
            }

            // If the package lookup failed, the marker is still added, with nothing after the
            // slash.
            if (packageInfo == null) {
                userAgentString +=  " NgxApp/";
            } else {
                userAgentString +=  (" NgxApp/" + packageInfo.versionName);
            }
            webView.getSettings().setUserAgentString(userAgentString);
        }
    }

    private void initShare() {
        // Wraps the course name in the book-title brackets 《 and 》, so a course named Java gives
        // 《Java》在线课程 as the share title.
        String title = '\u300A' + courseName + '\u300B' + "在线课程";
        shareAction = new ShareAction(this).setDisplayList(SHARE_MEDIA.SINA, SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.QQ, SHARE_MEDIA.QZONE)
                .setShareboardclickCallback(new ShareBoardCallback(this, title, "我获得了学习证书，快来和我一起看看吧！", ""));
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_course_certificate_detail);
        Intent intent = getIntent();
        certificateId = intent.getStringExtra("certificateId");
        courseName = intent.getStringExtra("courseName");
        initViews();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // While the page has history, the key is consumed by going back; otherwise the activity
        // finishes and the event still goes on to the superclass.
        if ((keyCode == KeyEvent.KEYCODE_BACK)) {
            if (webView.canGoBack()) {
                webView.goBack();
                return true;
            }
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onStop() {
        super.onStop();
        // Halts any page load still in progress once the screen is no longer visible.
        webView.stopLoading();
    }

    private View.OnClickListener clickListener = new CertificateDetailClickListener(this);

    class ConsoleWebChromeClient extends WebChromeClient {
        // show message in logcat
        @Override
        public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
            // Joins the message, line number and source id into a single debug entry under the
            // ConsoleMessage tag.
            Log.d("ConsoleMessage", consoleMessage.message() + " -- From line "
                    + consoleMessage.lineNumber() + " of "
                    + consoleMessage.sourceId());
            return super.onConsoleMessage(consoleMessage);
        }

        @Override
        public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
            // Returning false leaves the alert to the WebView's default handling.
            return false;
        }
    }


}
