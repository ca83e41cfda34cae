/*
 * Shows one course's web content inside a bridged WebView, with a comment bar, a favorite toggle
 * and a share board underneath. onCreate finds the bottom views first, then initViews reads the
 * "content" extra into course and either loads the first resource in-app or hands it to another
 * app and finishes. Comment submission and the attention-count request each run through a single
 * loader whose listener calls back into onCommentResult or onRepliesLoaded. Both callbacks write
 * updated counts to DataManager and raise NGApplication.contentChanged. Page scripts reach the
 * activity through two bridges that open links externally, preview photos or flip the share flags.
 */
package cn.dalvotro.ngonlineapp.ui;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.webkit.DownloadListener;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import app.http.Task;
import app.cache.store.FavoriteCache;
import app.cache.store.FavoriteRecord;
import app.chapter.load.PlayCountLoader;
import app.chapter.load.CommentSubmitLoader;
import app.db.DataManager;
import cn.dalvotro.business.parser.CommentAreaInfo;
import cn.dalvotro.business.parser.ContentResource;
import cn.dalvotro.business.parser.CourseInfo;
import cn.dalvotro.ngonlineapp.NGApplication;
import cn.dalvotro.ngonlineapp.R;

import com.dsbridge.CompletionHandler;
import com.dsbridge.DWebView;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.bean.SHARE_MEDIA;

import hlq.ImageViewBound;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ActivityHtml extends NgxBaseActivity {

    /**
     * Snapshot of every cached favorite, loaded by checkFavorite; stays null or empty when nothing
     * is stored.
     */
    private List<FavoriteRecord> favorites;
    /**
     * The cached record whose content id matches this course, set only when checkFavorite finds a
     * match.
     */
    FavoriteRecord currentFavorite;

    ImageView favoriteIcon;

    CourseInfo course;
    private ContentResource webPage;
    private TextView titleView;
    private View backLayout;
    private View favoriteLayout;
    DWebView webView;
    private ProgressBar progressBar;

    //底部组件
    private EditText editInput;
    EditText commentEdit;
    TextView commentText;
    private ImageViewBound commentBadge;
    private LinearLayout commentLayout;
    private LinearLayout commentCountLayout;
    private Button submitButton;
    Button shareButton;
    RelativeLayout rootLayout;
    RelativeLayout shareLayout;
    String commentContent;
    private List<CommentAreaInfo> replies;
    /**
     * Comment count shown on the badge, seeded from course.commentsNum and replaced by a positive
     * count returned from a child screen.
     */
    private int messageCount;
    private int spareCount;
    private int spareIndex;
    private int screenWidth;
    int screenHeight;
    private int statusBarHeight;
    private int spareOffset;
    boolean spareFlag;
    int lastVisibleHeight;

    /**
     * Set once a comment submission has started; submitComment returns early while it is non-null,
     * so a second tap cannot start a parallel request.
     */
    Task commentTask = null;
    boolean commentAllowed = true;
    boolean isFavorite = false;

    //软件盘状态监听
    private ViewTreeObserver.OnGlobalLayoutListener keyboardListener = new KeyboardLayoutListener(this);

    //评论框文本监听
    private TextWatcher commentWatcher = new CommentTextWatcher(this);

    //评论点击事件
    private View.OnClickListener clickListener = new CommentClickListener(this);



    //友盟分享
    private String shareUrl;
    ShareAction shareAction;
    /**
     * Set by the page through JsBridge.enableShare; shareDisabled is set the same way by
     * disableShare, and the two are independent flags.
     */
    boolean shareEnabled;
    boolean shareDisabled;
    int shareCount;



    @SuppressWarnings("deprecation")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //隐藏软键盘
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        // The layout must be set before any findViewById below, or every lookup returns null.
        setContentView(R.layout.activity_html);
        NGApplication.setCurrentContext(this);
        getWindow().setBackgroundDrawable(null);

        //获取屏幕尺寸
        WindowManager wm = this.getWindowManager();
        this.screenWidth = wm.getDefaultDisplay().getWidth();
        this.screenHeight = wm.getDefaultDisplay().getHeight();

        //初始化面板底部组件布局
        this.favoriteIcon = (ImageView) this.findViewById(R.id.html_favorite);
        this.editInput = (EditText) this.findViewById(R.id.html_edit);
        this.commentBadge = (ImageViewBound) this.findViewById(R.id.html_text);
        this.commentEdit = (EditText) this.findViewById(R.id.edit1);
        this.commentText = (TextView) this.findViewById(R.id.text1);
        this.submitButton = (Button) this.findViewById(R.id.btn2);
        this.shareButton = (Button) this.findViewById(R.id.btn1);
        this.commentLayout = (LinearLayout) this.findViewById(R.id.linlayout6);
        this.commentCountLayout = (LinearLayout) this.findViewById(R.id.html_num);
        this.rootLayout = (RelativeLayout) this.findViewById(R.id.html_relative);
        this.shareLayout = (RelativeLayout) this.findViewById(R.id.share_layout);
        // One click listener serves share, submit, the comment-count area and the share overlay,
        // so it must tell them apart by view.
        this.shareButton.setOnClickListener(this.clickListener);
        this.submitButton.setOnClickListener(this.clickListener);
        this.commentCountLayout.setOnClickListener(this.clickListener);
        this.shareLayout.setOnClickListener(this.clickListener);

        // Runs after rootLayout is found, because it registers the keyboard listener on that
        // layout's tree observer.
        this.initLayoutListener();

        this.initViews();
        // Must follow initViews, which sets course; checkFavorite compares cached content ids
        // against course.contentId.
        this.checkFavorite();
    }


    @Override
    protected void onActivityResult(int reqCode, int resCode, Intent data) {
        // Only result code 4560 with a positive "commment" extra is applied; a zero or missing
        // count keeps the current badge.
        if(resCode == 4560) {
            int count = data.getIntExtra("commment", 0);
            if(count > 0) {
                messageCount = count;
                commentBadge.setMessageNum(messageCount);
                DataManager.getInstance().updateCounts(course, course.attentionDegree, messageCount, course.helpfulCount);
                NGApplication.contentChanged = true;
            }
        }
    }


    //监听键盘事件
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Back first walks the WebView history; with none left the activity finishes and the
            // key still goes on to the superclass.
            if (webView.canGoBack()) {
                webView.goBack();
                return true;
            }else{
                finish();
            }
        }
        return super.onKeyDown(keyCode, event);
    }


    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    protected void onRestart() {
        super.onRestart();

        // 标记置位时重新请求
        if (needRefresh) {
            needRefresh = false;
            fetchReplies();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Halts any page load still in progress once the screen is no longer visible.
        webView.stopLoading();
    }


    //添加键盘状态监听
    private void initLayoutListener() {
        // Returns 0 if the reflective lookup fails, so later layout math must tolerate a zero
        // height.
        this.statusBarHeight = getStatusBarHeight(getApplicationContext());
        rootLayout.getViewTreeObserver().addOnGlobalLayoutListener(keyboardListener);
    }


    /**
     * 隐藏评论框
     */
    final void hideCommentBox() {
        this.commentLayout.setVisibility(View.GONE);
        this.editInput.clearFocus();
        this.commentEdit.setHint("说点什么吧");
        this.commentEdit.setText("");
    }

    final void showCommentBox() {
        this.commentAllowed = true;
        this.commentLayout.setVisibility(View.VISIBLE);
        this.commentEdit.requestFocus();
        // Removing before adding keeps exactly one watcher attached, however many times the box is
        // shown.
        this.commentEdit.removeTextChangedListener(this.commentWatcher);
        this.commentEdit.addTextChangedListener(this.commentWatcher);
    }


    /**
     * 评论提交
     */
     final void submitComment() {
        if(this.commentTask != null) {
            return;
        }

        CommentSubmitLoader loader = new CommentSubmitLoader();
        // The long content id is narrowed to int for the loader; a parent id of 0 is sent with
        // every comment from this screen.
        loader.contentId = (int) course.contentId;
        loader.parentCommentId = 0;

        loader.commentary = this.commentContent;
        loader.longitude = MainActivity.longitude;
        loader.latitude = MainActivity.latitude;
        loader.setListener(new HtmlSearchCallback(this));
        loader.run();
        // The task is stored only after run() returns, and it is the guard that the early return
        // above checks.
        this.commentTask = loader;
    }

    Task refreshTask = null;
    private boolean needRefresh = false;

    /**
     * 请求关注度
     */
    final void fetchReplies() {
        // Guarded like submitComment: while refreshTask is non-null a call does nothing.
        if(this.refreshTask != null) {
            return;
        }

        PlayCountLoader loader = new PlayCountLoader();
        loader.contentId = (int) course.contentId;
        loader.setListener(new HtmlRequestCallback(this));
        loader.run();
        this.refreshTask =  loader;
    }


    /**
     * 追加 UA
     */
    private void appendUserAgent() {
        String UA = this.webView.getSettings().getUserAgentString();
        // The " NgxApp/" marker keeps repeated calls from appending twice, since both load paths
        // call this method.
        if(!UA.contains(" NgxApp/")) {   // 只添加一次
            PackageInfo pi = null;
            try {
                pi = getPackageManager().getPackageInfo(getPackageName(), 0);
            } catch (Exception ex) {
                ex.printStackTrace();;
            }

            // With package info this gives "<default UA> NgxApp/<versionName>"; if the lookup
            // threw, only the bare " NgxApp/" marker is appended.
            UA = (pi != null
                    ? UA + " NgxApp/"+pi.versionName
                    :UA + " NgxApp/"  );

            this.webView.getSettings().setUserAgentString(UA);
        }
    }

    /**
     * 获取导航栏高度
     */
    @TargetApi(17)
    private int getNavigationBarHeight() {
        // Computes the navigation bar as real height minus usable height, for example 2340 − 2210
        // = 130 px; a result of 0 means no difference was found.
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        int usableHeight = metrics.heightPixels;
        getWindowManager().getDefaultDisplay().getRealMetrics(metrics);
        int realHeight = metrics.heightPixels;
        if (realHeight > usableHeight) {
            return realHeight - usableHeight;
        }
        return 0;
    }

    /**
     * 静态网页加载JS桥相关代码
     */
    public class JsBridge {

        @JavascriptInterface
        public void disableShare(Object msg,final CompletionHandler<String> handler) {
            try {
                shareDisabled = true;    //停用
                handler.complete(null);
            } catch (Exception e) {
                e.printStackTrace();
                Log.e("message:", "停用分享失败");
                handler.complete("停用分享失败");
            }
        }

        @JavascriptInterface
        public void enableShare(Object msg,final CompletionHandler<String> handler) {
            try {
                shareEnabled = true;    //启动
                handler.complete(null);
            } catch (Exception e) {
                e.printStackTrace();
                Log.e("message:", "启动分享失败");
                handler.complete("启动分享失败");
            }
        }

        /**
         * 预览H5传过来的照片
         *
         * @param msg{"index","photos"}
         * @param handler
         */
        @JavascriptInterface
        public void previewPhotos(Object msg, final CompletionHandler<String> handler) {
            ArrayList<String> imageUrls = new ArrayList<>();
            try {
                if (null != msg) {
                    String params = String.valueOf(msg);
                    JSONObject msgJO = new JSONObject(params);
                    int index = msgJO.getInt("index");
                    JSONArray photos = msgJO.getJSONArray("photos");
                    for (int i = 0; i < photos.length(); i++) {
                        imageUrls.add((String) ((JSONObject) photos.get(i)).get("url"));
                    }
                    Intent intent = new Intent(ActivityHtml.this, ActivityPreviewPhotos.class);
                    intent.putStringArrayListExtra("imagesUrl", imageUrls);
                    intent.putExtra("index", index);
                    startActivity(intent);
                    handler.complete(null);
                } else {
                    handler.complete("大图浏览调用失败：照片参数为空");
                    Log.e("message:", "照片参数为空");
                }
            } catch (Exception e) {
                e.printStackTrace();
                handler.complete("大图浏览调用失败");
                Log.e("message:", "大图浏览调用失败");
            }
        }
    }

    /**
     * Registered as "_ngx_bridge_" so page script can call ngx_sf_open to open a URL outside the
     * app.
     */
    public static class webAppInterface extends Placeholder {
        private Context mContext;

        /**
         * Instantiate the interface and set the context
         */
        public webAppInterface(Context c) {
            mContext = c;
        }

        @JavascriptInterface
        public void ngx_sf_open(String url) {
            Uri uri = Uri.parse(url);
            Intent intent =new Intent();
            intent.setAction(Intent.ACTION_VIEW);
            intent.setData(uri);
            // Only components that accept browsable VIEW intents are offered the URL.
            intent.addCategory(intent.CATEGORY_BROWSABLE);
            mContext.startActivity(intent);
        }
    }

    /**
     * 下载链接交给外部应用打开
     */
    class DownloadHandler implements DownloadListener{
        @Override
        public void onDownloadStart(String url,String userAgent,String contentDisposition,String mimetype, long contentLength) { // 启动浏览器以下载
            Uri uri = Uri.parse(url);
            Intent intent = new Intent(Intent.ACTION_VIEW,uri);
            startActivity(intent);
        }
    }

    /**
     * 显示网页
     */
    private void loadWebContent() {
        int resourceOutOpen = this.webPage.resourceOutOpen;
        // Values 0 and 1 both load in-app; any other value sends the link to another app and
        // closes this screen.
        if(resourceOutOpen == 0 || resourceOutOpen == 1) {

            // 在应用内打开
            appendUserAgent();      // 追加 UA
            this.webView.addJavascriptInterface(new webAppInterface(ActivityHtml.this), "_ngx_bridge_");

            //支持内部图片预览
            JsBridge dWebChromeClient = new JsBridge();
            // A null namespace exposes JsBridge's methods without a prefix.
            this.webView.addJavascriptObject(dWebChromeClient,null);

            //读取 dsbridge.js
            String content = "";
            // Reads the bundled dsbridge.js into a string with the platform default charset; if
            // reading fails the content stays empty and the page still loads.
            try {
                InputStream stream = getAssets().open("dsbridge.js");
                byte[] buffer=new byte[1024];
                ByteArrayOutputStream bo=new ByteArrayOutputStream();
                int len = 0;
                while ( (len = stream.read(buffer))>0)
                {
                    bo.write(buffer, 0, len);
                }
                content = bo.toString();
                stream.close();
                bo.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            // The script text goes to the client, which is the only place this file hands it on.
            this.webView.setWebViewClient(new HtmlScriptWebViewClient(this,content));
            this.webView.setDownloadListener(new DownloadHandler());
            // Same resource as webPage, because initViews also takes entry 0 of contentResources.
            this.webView.loadUrl(course.contentResources.get(0).resourceLink);
        }
        else { // 其他应用打开


            Uri uri = Uri.parse(webPage.resourceLink);
            Intent i = new Intent(Intent.ACTION_VIEW, uri);
            startActivity(i);
            finish();
        }
    }

    /**
     * 初始化所有界面组件
     */
    private void initViews() {
        this.titleView = (TextView) this.findViewById(R.id.act_sug_title);
        this.backLayout = this.findViewById(R.id.layout_back);
        this.favoriteLayout = this.findViewById(R.id.favorite_layout);
        this.webView = (DWebView) this.findViewById(R.id.webview);

        Intent intent = this.getIntent();
        // getExtras() must not be null here, so the starting intent has to carry at least the
        // "content" extra.
        boolean hideFavorite = intent.getExtras().getBoolean("disableFavorite", false);
        this.course = (CourseInfo)intent.getSerializableExtra("content");
        // Only the first content resource is ever displayed; it supplies the title, the link and
        // the share URL.
        this.webPage = this.course.contentResources.get(0);

        this.titleView.setText(this.course.contentResources.get(0).resourceName);

        this.commentBadge.setMessageNum((int) this.course.commentsNum);
        // Badge and counter start from the same commentsNum value, narrowed to int.
        this.messageCount = (int) this.course.commentsNum;

        if(hideFavorite) {
            this.favoriteLayout.setVisibility(View.GONE);
        }



        this.backLayout.setOnClickListener(new HtmlBackClickListener(this));
        this.favoriteLayout.setOnClickListener(new HtmlFavoriteClickListener(this));

        //构建分享内容
        this.shareUrl = this.webPage.resourceLink + "?contentId=" + course.contentId + "&resId=" + webPage.resourceId;

        // The share board offers five targets, and its click callback receives this activity.
        this.shareAction = new ShareAction(this).setDisplayList(SHARE_MEDIA.SINA, SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.QQ, SHARE_MEDIA.QZONE)
                .setShareboardclickCallback(new HtmlShareListener(this));


        //打开JavaScript支持
        this.webView.getSettings().setJavaScriptEnabled(true);
        this.webView.getSettings().setPluginState(WebSettings.PluginState.ON);


        // An ifExternalLink of 0 takes the bridged path with the injected script; external links
        // in-app get a plain HtmlWebViewClient and no JavaScript interfaces.
        if (this.webPage.ifExternalLink == 0) { // 非外部链接
            this.loadWebContent();
        }
        else { // 加载外部链接
            int resourceOutOpen = this.webPage.resourceOutOpen;

            if(resourceOutOpen == 0 || resourceOutOpen == 1) {
                // 在应用内打开
                appendUserAgent(); //追加 UA
                this.webView.setWebViewClient(new HtmlWebViewClient(this));
                this.webView.loadUrl(this.webPage.resourceLink);
            }
            else { // 其他应用打开
                Uri uri = Uri.parse( webPage.resourceLink );
                Intent i = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(i);
                finish();
            }
        }
    }

    /**
     * 检测收藏状态
     */
    final void checkFavorite() {
        // Does nothing when the cache is null or empty, so isFavorite stays false and the icon
        // keeps its layout default.
        this.favorites = FavoriteCache.load().getAll();
        //是否无存储数据
        if(this.favorites == null || this.favorites.size() == 0) {
            return ;
        }

        //从缓存中查询
        for (int i = 0; i < this.favorites.size(); i++) {
            FavoriteRecord f = this.favorites.get(i);
            // The first match wins; it sets the filled icon and the flag, records the entry, and
            // stops the scan.
            if(f.content.contentId == this.course.contentId) {
                this.favoriteIcon.setImageResource(R.mipmap.vedio_collected_2x);
                this.isFavorite = true;
                this.currentFavorite = f; // 记下当前收藏
                break;
            }
        }
    }



    //获取状态栏高度
    public static int getStatusBarHeight(Context context) {
        int statusHeight = 0;
        try {
            // Reads the framework's internal status_bar_height dimension by reflection; any
            // failure along the way is caught and leaves the result at 0.
            Class<?> clazz = Class.forName("com.android.internal.R$dimen");
            Object object = clazz.newInstance();
            int height = Integer.parseInt(clazz.getField("status_bar_height").get(object).toString());
            statusHeight = context.getResources().getDimensionPixelSize(height);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return statusHeight;
    }

    //隐藏键盘
    public static void hideKeyboard(EditText targetEdit, Context context) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(targetEdit.getWindowToken(), 0);
    }


    /**
     * 提交评论，结果回调
     */
    public void onCommentResult(CommentSubmitLoader loader) {
        // Reads the comment list before checking errors, so a failed submission can still leave
        // replies non-null.
        this.replies = loader.comments;
        if ((loader.getError() != null)){
            Log.e("op",loader.getError().toString());
            // Error 1004 returns silently and 2001 shows the server message; any other error falls
            // through to the replies check below.
            if (loader.getError().getCode() == 1004) return;
        if (loader.getError().getCode() == 2001) {
            Toast toast = Toast.makeText(this, loader.getError().getMessage(), Toast.LENGTH_SHORT);
            // The y offset of half the screen height lifts the toast from the bottom to about
            // mid-screen, for example 960 px on a 1920 px display.
            toast.setGravity(Gravity.BOTTOM, 0, screenHeight/2);
            toast.show();
            hideKeyboard(commentEdit,this);
            return;
        }
        }

        if(this.replies == null) { // 失败
            Toast toast = Toast.makeText(this, "评论失败", Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.BOTTOM, 0, screenHeight/2);
            toast.show();
        }else { // 成功
            // On success the box closes, both inputs clear, and the current messageCount is
            // written to the badge and the store.
            commentLayout.setVisibility(View.GONE);
            editInput.setText("");
            commentEdit.setText("");
            commentBadge.setMessageNum(messageCount);
            Toast toast = Toast.makeText(this, "评论已提交，等待审核中", Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.BOTTOM, 0, screenHeight/2);
            toast.show();
            hideKeyboard(commentEdit,this);

            DataManager.getInstance().updateCounts(course, course.attentionDegree, messageCount, course.helpfulCount); // 更新评论数
            NGApplication.contentChanged = true; //通知其他模块有数据更新
        }
    }

    /**
     * 关注度请求回调
     * @param loader 任务
     */
    public void onRepliesLoaded(PlayCountLoader loader) {
        if(loader.getError() != null) {
            // On code 1004 the request is marked for retry in onRestart and fetchReplies is called
            // again at once; other errors fall through and read attentionDegree.
            if(loader.getError().getCode() == 1004) {
                this.needRefresh = true; // 标记，onRestart 时重新请求
                this.fetchReplies();
                return ;
            }
        }

        int interval = loader.attentionDegree;
        // The count only ever rises: with 40 stored, a result of 42 saves 42 and a result of 38
        // changes nothing.
        if(interval > course.attentionDegree) {
            DataManager.getInstance().updateCounts(course, interval, course.commentsNum, course.helpfulCount); // 更新关注度
            NGApplication.contentChanged = true; //通知其他模块有数据更新
        }
    }
}
