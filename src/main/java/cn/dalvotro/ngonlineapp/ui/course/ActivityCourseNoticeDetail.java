/*
 * Shows a course recruitment announcement page in a bridged web view and lets that page trigger
 * sharing, photo preview and course application. On creation it builds the page address from the
 * announcement id in the intent. It then starts a network query for the announcement behind a
 * blocking progress dialog, and afterwards sets up the views, the share board and the web view.
 * The query result comes back through NoticeQueryCallback, which updates the stored announcement
 * and the title. Dismissing the dialog cancels a request that is still running. Page script calls
 * into the activity through CourseJsBridge, whose methods set the share flags or open other
 * screens.
 */
package cn.dalvotro.ngonlineapp.ui.course;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.webkit.ConsoleMessage;
import android.webkit.DownloadListener;
import android.webkit.JavascriptInterface;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.dalvotro.business.parser.RecruitAnnouncement;
import cn.dalvotro.business.parser.RecruitAnnouncementRequest;
import cn.dalvotro.ngonlineapp.NGApplication;
import cn.dalvotro.ngonlineapp.R;
import cn.dalvotro.ngonlineapp.ui.ActivityHtml;
import cn.dalvotro.ngonlineapp.ui.ActivityPreviewPhotos;
import cn.dalvotro.ngonlineapp.ui.NgxBaseActivity;
import cn.dalvotro.ngonlineapp.ui.user.ActivityLogin;

import app.account.AccountManager;
import app.http.EmptyTaskListener;
import app.http.RequestTask;
import app.http.Task;
import app.http.TaskError;

import com.dsbridge.DWebView;
import com.dsbridge.CompletionHandler;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class ActivityCourseNoticeDetail extends NgxBaseActivity {

    private TextView titleBar;
    RelativeLayout shareLayout;
    private View backLayout;

    DWebView webView;
    private ProgressBar progressBar;
    public String shareUrl;
    public ShareAction shareAction;


    /**
     * Set to true by the page through CourseJsBridge.enableShare. Neither share flag is reset
     * anywhere here.
     */
    boolean shareEnabled;
    boolean shareDisabled;

    /**
     * Read from the intent extra recruitAnnouncementId and 0 when that extra is absent; used both
     * in the page address and in the query request.
     */
    private int announcementId;
    /**
     * Starts as the serialized intent extra and is replaced by the queried announcement once the
     * query succeeds, which may also set it to null.
     */
    private RecruitAnnouncement courseNotice;

    private Task loadingTask = null;

    /**
     * Filled from the announcement in setupShare (noticeDetail takes the icon URL) and left empty
     * when no announcement was passed in the intent.
     */
    String noticeTitle = "";
    String noticeSubtitle = "";
    String noticeDetail = "";

    private AccountManager accountManager;     //账号

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 3000 matches the one courseApply uses to open the application screen, so a
        // successful application also closes this notice.
        if (requestCode == 3000 && resultCode == RESULT_OK) {
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        setContentView(R.layout.activity_course_notice_detail);
        NGApplication.setCurrentContext(this);

        getWindow().setBackgroundDrawable(null);

        Intent intent = getIntent();
        courseNotice = (RecruitAnnouncement) intent.getSerializableExtra("courseNoticeInfo");
        announcementId = intent.getIntExtra("recruitAnnouncementId", 0);

        String baseUrl = "https://api.learning.example:9090";
        // Cuts everything from the last colon on, which drops the port: a base ending in :9090
        // becomes scheme and host only.
        String baseApi = baseUrl.substring(0, baseUrl.lastIndexOf(":"));

        // For a base containing this literal address the port is kept, and the full base is used.
        if (baseApi.contains("203.0.113.10")) {

            baseApi = baseUrl;
        }
        // The same address is loaded in the web view and also serves as the share link.
        shareUrl = baseApi + "/courseShare/recruitAnnouncement.html?recruitAnnouncementId="+announcementId;

        accountManager = AccountManager.getInstance();

        queryNotice();
        // initViews runs after the query has started, so setupShare reads courseNotice as it
        // stands at that point, normally the intent extra rather than the queried result.
        initViews();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Back first walks the page history; only when there is none does it close the
            // activity, and the event is then still passed to the superclass.
            if (webView.canGoBack()){
                webView.goBack();
                return true;
            }else {
                finish();
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onStop() {
        super.onStop();
        webView.stopLoading();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismissing here fires ProgressDismissListener, which cancels a query still running, and
        // NoticeQueryCallback then ignores the cancelled task.
        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }

    private void initViews() {
        titleBar = (TextView) findViewById(R.id.title_bar);
        backLayout = (RelativeLayout) findViewById(R.id.layout_back);
        webView = (DWebView) findViewById(R.id.webview);
        shareLayout = (RelativeLayout) findViewById(R.id.layout_share);

        backLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        shareLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Sharing stays available unless the page called disableShare without ever calling
                // enableShare; when both have been called, enableShare wins.
                if (shareDisabled && !shareEnabled) {
                    return;
                }
                shareAction.open();
            }
        });

        //webView
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setPluginState(WebSettings.PluginState.ON);

        // setupShare creates shareAction, which the share click handler opens directly.
        setupShare();
        setupWebView();
    }

    private void queryNotice() {
        // The request object also acts as the response parser; onNoticeQueried reads its error and
        // its result back from the finished task.
        RecruitAnnouncementRequest recruitAnnouncementRequest = new RecruitAnnouncementRequest();
        recruitAnnouncementRequest.recruitAnnouncementId = announcementId;

        RequestTask requestTask = new RequestTask();
        requestTask.setParser(recruitAnnouncementRequest);
        requestTask.setListener(new NoticeQueryCallback(this));
        requestTask.run();

        // Kept so that dismissing the dialog can cancel the request; onNoticeQueried clears it
        // first, so its own dismissal cancels nothing.
        noticeRequest = requestTask;
        progressDialog = new ProgressDialog(this);
        // Not cancelable, so back cannot close it while the query runs; it is closed only by
        // onNoticeQueried or onDestroy.
        progressDialog.setCancelable(false);
        progressDialog.setOnDismissListener(new ProgressDismissListener(this));
        progressDialog.setMessage("正在查询...");
        progressDialog.show();
    }

    /**
     * Methods exposed to page script through DWebView with no namespace; each reports back by
     * completing the handler with null on success or with an error text on failure.
     */
    public class CourseJsBridge {
        @JavascriptInterface
        public void enableShare(Object msg, CompletionHandler<String> handler) {
            try {
                shareEnabled = true;
                handler.complete(null);
            } catch (Exception e) {
                e.printStackTrace();
                Log.e("message:", "启动分享失败");
                handler.complete("启动分享失败");
            }
        }

        @JavascriptInterface
        public void disableShare(Object msg, CompletionHandler<String> handler) {
            try {
                shareDisabled = true;
                handler.complete(null);
            } catch (Exception e) {
                e.printStackTrace();
                Log.e("message:", "停用分享失败");
                handler.complete("停用分享失败");
            }
        }

        @JavascriptInterface
        public void previewPhotos(Object msg, CompletionHandler<String> handler) {
            ArrayList<String> imagesUrl = new ArrayList<>();
            try {
                if(null != msg) {
                    // Expects JSON such as {"index":1,"photos":[{"url":"a"},{"url":"b"}]}, which
                    // yields the list [a, b] and opens the preview at index 1.
                    JSONObject photoObj = new JSONObject(String.valueOf(msg));

                    int index = photoObj.getInt("index");//图片标示
                    JSONArray photos = photoObj.getJSONArray("photos");
                    for (int i = 0; i < photos.length(); i++) {
                        // A photo entry that is not an object, or whose url is not a string,
                        // throws, and the catch below reports the failure to the page.
                        imagesUrl.add((String)((JSONObject)photos.get(i)).get("url"));
                    }

                    Intent intent = new Intent(ActivityCourseNoticeDetail.this, ActivityPreviewPhotos.class);
                    intent.putStringArrayListExtra("imagesUrl", imagesUrl);
                    intent.putExtra("index", index);
                    startActivity(intent);

                    handler.complete(null);
                }else{
                    handler.complete("大图浏览调用失败：照片参数为空");
                    Log.e("message:", "照片参数为空");
                }
            } catch (Exception e) {
                e.printStackTrace();
                handler.complete("大图浏览调用失败");
                Log.e("message:", "大图浏览调用失败");
            }
        }

        @JavascriptInterface
        public void courseApply(Object msg, CompletionHandler<String> handler) {
            try {
                Intent intent;

                // Logged-out users are sent to the login screen instead, and the page is told the
                // call succeeded in both cases.
                if(accountManager.isLoggedIn()){
                    intent = new Intent(ActivityCourseNoticeDetail.this, ActivityCourseApply.class);
                    // Each extra is added only when its level of the announcement is present, so
                    // the apply screen may receive none of them.
                    if(null != courseNotice) {
                        intent.putExtra("classId", courseNotice.classId);
                        if(null != courseNotice.clazz) {
                            intent.putExtra("className", courseNotice.clazz.className);

                            if(null != courseNotice.clazz.courseVo) {
                                intent.putExtra("courseName", courseNotice.clazz.courseVo.courseName);
                            }
                        }
                    }
                    startActivityForResult(intent, 3000);
                }else {
                    intent = new Intent(ActivityCourseNoticeDetail.this, ActivityLogin.class);
                    startActivity(intent);
                }
                handler.complete(null);
            } catch (Exception e) {
                e.printStackTrace();
                Log.e("message:", "申请课程失败");
                handler.complete("申请课程失败");
            }
        }
    }

    private void appendUserAgent() {
        String userAgent = webView.getSettings().getUserAgentString();
        // The marker check stops the suffix from being appended a second time when the user agent
        // already carries it.
        if (!userAgent.contains(" NgxApp/")) {
            PackageInfo packageInfo = null;
            try {
                PackageManager manager = getPackageManager();
                packageInfo = manager.getPackageInfo(getPackageName(), 0);
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (packageInfo != null) {
                userAgent += " NgxApp/" + packageInfo.versionName;
            } else {
                userAgent += " NgxApp/";
            }
            webView.getSettings().setUserAgentString(userAgent);
        }
    }

    private void setupShare() {
        if(null != courseNotice) {
            noticeTitle = courseNotice.title;
            noticeSubtitle = courseNotice.description;
            noticeDetail = courseNotice.iconUrl;
        }

        shareAction = new ShareAction(this)
                .setDisplayList(SHARE_MEDIA.SINA, SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE,
                        SHARE_MEDIA.QQ, SHARE_MEDIA.QZONE)
                .setShareboardclickCallback(new NoticeDetailShareListener(this));
    }

    private void setupWebView() {
        appendUserAgent();
        // Two bridges are installed: the shared web app interface under the name _ngx_bridge_, and
        // CourseJsBridge through DWebView's own object registry.
        webView.addJavascriptInterface(new ActivityHtml.webAppInterface(this), "_ngx_bridge_");
        webView.addJavascriptObject(new CourseJsBridge(), null);

        // clear cache and always load from the network
        webView.clearCache(true);
        webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        String url = shareUrl;

        String jsBridgeSdk = "";
        try {
            // Reads the bundled dsbridge.js asset into a string in 1024-byte chunks; the loop ends
            // when read returns 0 or -1.
            InputStream is = getAssets().open("dsbridge.js");

            byte[] buffer = new byte[1024];
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            while (true) {
                int bytesRead = is.read(buffer);
                if ((bytesRead) <= 0) {

                    break; 
                }
                baos.write(buffer, 0, bytesRead);
            }
            // Decoded with the platform default charset.
            jsBridgeSdk = baos.toString();
            is.close();
            baos.close();

        } catch(IOException e) {
            // On a read failure jsBridgeSdk keeps its initial value, and the page still loads.
            e.printStackTrace();
        }

        // The script text is passed to NoticeWebViewClient together with this activity.
        webView.setWebViewClient(new NoticeWebViewClient(this, jsBridgeSdk));
        webView.setDownloadListener(new FileDownloadListener());
        webView.setWebChromeClient(new WebViewChromeClient());
        webView.loadUrl(url);
    }

    class FileDownloadListener implements DownloadListener {
        @Override
        public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
            // Downloads are not handled inside the web view; the URL is handed to whichever app
            // handles ACTION_VIEW for it.
            Uri uri = Uri.parse(url);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            startActivity(intent);
        }
    }

    class WebViewChromeClient extends WebChromeClient {
        @Override
        public void onConsoleMessage(String message, int lineNumber, String sourceID) {
            // Both console callbacks only log under the webview tag; the ConsoleMessage form then
            // defers to the default handling.
            Log.d("webview", message + " -- From line "+ lineNumber+ " of "+ sourceID);
        }
        @Override
        public boolean onConsoleMessage(ConsoleMessage msg) {
            Log.d("webview", "message："+msg.message()+"sourceId："+msg.sourceId()+"lineNumber："+msg.lineNumber());
            return super.onConsoleMessage(msg);
        }
        @Override
        public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
            // Returning false leaves alert dialogs to the WebView's default handling.
            return false;
        }
    }

    private class ProgressDismissListener implements DialogInterface.OnDismissListener {
        private ActivityCourseNoticeDetail activity;

        ProgressDismissListener(ActivityCourseNoticeDetail activity) {
            this.activity = activity;
        }
        @Override
        public void onDismiss(DialogInterface dialogInterface) {
            // Runs on every dismissal, so code that still wants the result must null noticeRequest
            // before dismissing, as onNoticeQueried does.
            if(null != noticeRequest) {
                noticeRequest.cancel();
            }
        }
    }

    RequestTask noticeRequest;
    ProgressDialog progressDialog;
    /**
     * Reached only for tasks that were not cancelled. It closes the dialog, then checks the
     * transport error before the parser error, and stops with a toast at the first one found.
     */
    void onNoticeQueried(RequestTask task) {
        this.noticeRequest = null;
        if (this.progressDialog != null) {
            this.progressDialog.dismiss();
            this.progressDialog = null;
        }

        TaskError error = task.getError();
        if (error != null) {
            Log.e("operaiton", error.toString());
            showToast("网络不给力");
            return;
        }

        RecruitAnnouncementRequest request = (RecruitAnnouncementRequest) task.getParser();
        error = request.getError();
        if (error != null) {
            Log.e("operaiton", error.toString());
            showToast("查询失败，" + error.getMessage());
            return;
        }
        // A successful parse replaces the intent's announcement, even with null; the share fields
        // filled earlier are not refreshed.
        courseNotice = request.recruitAnnouncement;
        if (courseNotice != null) {
            // Falls back to 公告 when the title is null or empty.
            titleBar.setText(TextUtils.isEmpty(courseNotice.title) ? "公告" : courseNotice.title);
        }
    }

    private static class NoticeClickListener implements View.OnClickListener {
        private ActivityCourseNoticeDetail activity;
        NoticeClickListener(ActivityCourseNoticeDetail activity) {
            this.activity = activity;
        }
        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.layout_share: {
                    activity.shareAction.open();
                    break;
                }
            }
        }
    }
    private View.OnClickListener clickListener = new NoticeClickListener(this);

    private static class NoticeQueryCallback extends EmptyTaskListener {
        private ActivityCourseNoticeDetail activity;
        NoticeQueryCallback(ActivityCourseNoticeDetail activity) {
            this.activity = activity;
        }
        @Override
        public void onTaskFinished(Task task) {
            // Cancelled tasks, such as one cancelled by dismissing the dialog, never reach
            // onNoticeQueried.
            if(!task.isCancelled()) {
                activity.onNoticeQueried((RequestTask) task);
            }
        }
    }
}
