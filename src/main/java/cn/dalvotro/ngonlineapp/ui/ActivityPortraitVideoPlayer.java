/*
 * Runs a portrait video player screen for one course item that may hold several episodes. onCreate
 * looks up the views, then parseIntent reads the course and start episode from the launching
 * Intent and fills the title, description and counts. Playback goes to a VideoPlayerController,
 * whose state callbacks come back to onPlayerStateChanged. When the surface is ready,
 * playCurrentEpisode loads the current episode's link, and handleNetworkState decides from Wi-Fi,
 * mobile or no network whether to start playback or to pause with a warning. Casting uses the
 * Lelink SDK: a device chosen in ActivitySearchDevice is connected, and PlayerHandler's connect
 * and progress messages switch between the local surface and the cast panels. Play, like and
 * comment counts live in fields, are shown through CountFormatter and are written back through
 * DataManager.
 */
package cn.dalvotro.ngonlineapp.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import cn.dalvotro.business.parser.ContentResource;
import cn.dalvotro.business.parser.CourseInfo;
import cn.dalvotro.business.parser.ProgressReportRequest;
import cn.dalvotro.ngonlineapp.NGApplication;
import cn.dalvotro.ngonlineapp.R;
import cn.dalvotro.ngonlineapp.ui.lebo.ActivitySearchDevice;
import cn.dalvotro.ngonlineapp.ui.utils.DisplayUtils;
import cn.dalvotro.ngonlineapp.ui.view.CommentPopupWindow;
import cn.dalvotro.ngonlineapp.ui.view.EpisodePopupWindow;
import app.account.AccountManager;
import app.cache.store.FavoriteCache;
import app.cache.store.FavoriteRecord;
import app.cache.store.HistoryCache;
import app.cache.store.HistoryRecord;
import app.db.DataManager;
import app.chapter.load.LikeLoader;
import app.chapter.load.PlayCountLoader;
import app.http.RequestTask;
import app.http.Task;
import app.http.TaskError;
import app.util.CountFormatter;
import app.util.DeviceUtil;

import com.hpplay.sdk.source.api.IConnectListener;
import com.hpplay.sdk.source.api.ILelinkPlayerListener;
import com.hpplay.sdk.source.api.LelinkPlayerInfo;
import com.hpplay.sdk.source.api.LelinkSourceSDK;
import com.hpplay.sdk.source.browse.api.LelinkServiceInfo;
import com.melderio.mediaplayer.view.EpisodesWindow;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.Locale;

import org.json.JSONObject;

/**
 * Activity holding all player and cast state. It passes itself to many helper listener and
 * runnable classes, which is why many fields and methods are package-private rather than private.
 */
public class ActivityPortraitVideoPlayer extends Activity {
    public static final int MODE_NONE = 0;
    public static final int MODE_FULLSCREEN = 1;
    public static final int MODE_HALF = 2;

    private static final String TAG = "ActivityPVideoPlayer";           //日志TAG

    /**
     * Message codes that PlayerHandler handles: a failed connect clears castDevice, a successful
     * connect starts cast playback, and a progress message stores the cast position in seconds as
     * resumePosition in milliseconds.
     */
    private static final int MSG_CONNECT_FAILED = 101;          //连接失败
    private static final int MSG_CONNECT_SUCCESS = 102;         //连接成功
    private static final int MSG_PROGRESS = 103;                //进度发生了变化
    private int screenWidth;                                    //屏幕宽度
    /**
     * scheduleHideControls sets this flag and cancelHideControls clears it. While it is true,
     * scheduleHideControls posts nothing, so hideControlsTask is queued at most once through that
     * method.
     */
    private boolean controlsHidden;                             //隐藏控制条的任务已排期
    private int episodeCount;                                   //剧集数目
    FrameLayout mainFrame;                                      //播放器顶层Layout
    private LinearLayout commentEntrance;                       //评论入口布局
    private LinearLayout bottomFrame;                           //播放页面底部区域布局
    private RelativeLayout infoLayout;                          //视频信息布局
    private TextView contentNameText;                           //内容标题文本
    private TextView descriptionText;                           //内容描述文本
    private ScrollView descScrollView;                          //视频描述布局(可滚动)
    private LinearLayout shareLayout;                           //分享按钮布局
    private TextView playCountText;                             //播放次数文本
    private TextView sourceText;                                //视频来源文本
    private LinearLayout favoriteLayout;                        //收藏按钮布局
    ImageView favoriteIcon;                                     //收藏小图标

    /**
     * Position in milliseconds to seek to. MSG_PROGRESS sets it from the cast position. Failed and
     * Playing seek to it, Playing clears it once the player has reached it, and onDestroy resets
     * it to 0.
     */
    public int resumePosition = 0;                              //待恢复的播放进度
    /**
     * Limits a run of failures to one toast. Failed shows a toast only while this is true and then
     * sets it false. The next Playing state sets it true again.
     */
    private boolean errorToastShown = true;                     //是否允许提示播放错误，避免重复提示
    int screenHeight;                                           //屏幕高度
    private ConnectivityReceiver connectivityReceiver;          //网络变化监听
    private TextView likeCountText;                             //赞次数文本
    private LinearLayout likeLayout;                            //赞图标布局
    private ImageView likeIcon;                                 //赞图标
    private TextView commentCountText;                          //评论次数文本
    private LinearLayout commentCountLayout;                    //评论次数布局

    public LelinkServiceInfo castDevice;
    private RelativeLayout castScreenLayout;                    // 头部投屏
    private ImageView backButton;                               //顶部标题栏返回按钮
    private TextView titleText;                                 //顶部标题栏标题文本
    private LinearLayout controlLayout;                         //播放控制菜单
    private RelativeLayout pauseLayout;                         //视频暂停/播放按钮布局
    private ImageView pauseButton;                              //视频暂停/播放按钮
    TextView currentTimeText;                                   //当前播放进度文本
    private TextView totalTimeText;                             //视频总时间文本
    public SeekBar progressBar;                                 //视频播放进度条
    private RelativeLayout episodesLayout;                      //剧集布局
    LinearLayout connectLayout;

    /**
     * parseIntent sets this to 1 only when the "index" extra is 1. Every other value starts at 0.
     * Stopped and selectEpisode move it on.
     */
    public int currentIndex; //当前播放剧集的索引，主要用于剧集选择从0开始取，若为1，表示需要取第2集
    /**
     * playCurrentEpisode resets this to false, so on mobile data each new episode asks for
     * confirmation again.
     */
    boolean mobileDataAllowed;                                  //用户是否允许继续播放数据网络状态下的视频标志;
    // 若手机处于WiFi状态，则无所谓。
    // 若处于移动网络，则需要用户确认。

    long contentId;                                   // 视频内容的id
    CourseInfo content;
    boolean isLiveType;

    /**
     * Shared in-flight guard for startPlayCountTask and startLikeTask. It is set after each
     * loader's run() call.
     */
    Task pendingRequest = null;
    private List<FavoriteRecord> favoriteList;                  //收藏记录列表
    boolean isFavorite = false;                                 //视频是否已经收藏标志
    private boolean pendingLoginRetry = false;

    /**
     * Comes from the "ifRecord" extra. When false, startReportTimer never schedules a report.
     */
    private boolean recordEnabled;                              //是否需要记录播放时间---是否需要上报播放时间标志

    private boolean disableFavorite;                            //禁用收藏

    VideoPlayerController mediaController;                      //视频播放前台的Controller,交互操作交由此类进行处理


    FavoriteRecord currentFavorite;                             //当前视频信息记录

    SurfaceView videoView;                                      //视频绘制界面

    private View bufferingIndicator;                            //Buffering进度

    /**
     * Non-null exactly while a report task created by startReportTimer is posted and not yet
     * cancelled by stopReportTimer.
     */
    Runnable reportTask;                                        //上报任务
    /**
     * Non-null while a progress report request is outstanding. onUploadResult sets it back to
     * null.
     */
    Task uploadTask;                                            //进度上报请求



    boolean isSeeking;                                          //正在SeekBar手动控制中...
    private RelativeLayout titleBar;
    long watchProgress = 0;                                     //播放次数
    long likeCount;                                             //赞总数
    long commentCount;                                          //评论总数

    /**
     * The same singleton that the LelinkSourceSDK.getInstance() calls elsewhere in this class
     * return.
     */
    public LelinkSourceSDK castSdk = LelinkSourceSDK.getInstance(); // 乐播投屏SDK
    /**
     * When true, startCastPlayback resumes the SDK instead of sending the media again, and clears
     * the flag.
     */
    boolean castPaused;
    PlayerHandler playerHandler;
    /**
     * Request code that onRequestPermissionsResult matches before it opens the device search
     * screen.
     */
    private final int PERMISSION_REQUEST_CODE = 100;
    EpisodePopupWindow castPanel;
    private TextView deviceNameText;
    private TextView closeCastText;
    LinearLayout connectSuccessLayout;
    private TextView deviceNameSuccessText;
    private TextView closeCastSuccessText;
    ShareAction shareAction = null;                             //视频分享
    private TextView changeDeviceText;
    RelativeLayout contentView;                                 //顶级布局外层
    private final View.OnClickListener clickListener = new PortraitClickListener(this);
    boolean liked = false;

    CommentPopupWindow commentPopup;

    /**
     * 剧集选择回调
     */
    private EpisodesWindow.onPopClickListener episodesListener = new PortraitEpisodeClickListener(this);

    boolean panelsHidden = false;
    private Runnable hideControlsTask = new PortraitHideControlsRunnable(this);

    Handler uiHandler = new Handler();
    AlertDialog dataWarningDialog;
    /**
     * Makes saveWatchRecord write the history record only once per activity instance, on the first
     * Playing state.
     */
    boolean reportedPlay = false;
    IConnectListener connectListener = new LelinkConnectListener(this);
    ILelinkPlayerListener playListener = new PortraitPlayerListener(this);

    int pendingHeight;
    int pendingWidth;

    /**
     * Handles two result codes. 4560 returns a comment total in the "commment" extra. 4561 is the
     * code this class uses when it starts ActivitySearchDevice, so that branch receives the picked
     * cast device.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a positive returned total replaces commentCount. The label is then refreshed, the
        // three counts are stored through DataManager, and NGApplication.contentChanged is set.
        if (resultCode == 4560) {
            int commentResult = data.getIntExtra("commment", 0);
            if (commentResult > 0) {
                commentCount = commentResult;
                updateCommentCount();
                DataManager.getInstance().updateCounts(content, watchProgress, commentCount, likeCount);
                NGApplication.contentChanged = true;
            }
        } else if (resultCode == 4561) {
            LelinkServiceInfo serviceInfo = data.getParcelableExtra("mSelectInfo");
            // A null pick or a device that is not online only shows a toast, and the current
            // castDevice is kept.
            if (serviceInfo == null || !serviceInfo.isOnLine()) {
                Toast.makeText(getApplicationContext(), "无法连接到该设备", Toast.LENGTH_SHORT).show();
            } else {
                // The old device is disconnected when its IP or its name differs. Only a pick that
                // matches the current device on both is treated as the same device and reuses the
                // connection.
                if (castDevice != null && (!serviceInfo.getIp().equals(castDevice.getIp()) || !serviceInfo.getName().equals(castDevice.getName()))) {
                    boolean ret = LelinkSourceSDK.getInstance().disConnect(castDevice);
                    LelinkSourceSDK.getInstance().stopPlay();
                    if (ret) {
                        Log.e("断开连接成功：", "" + castDevice.getName());
                    } else {
                        Log.e("断开连接失败：", "" + castDevice.getName());
                    }
                }
                // The picked device becomes castDevice and a connect starts. Until PlayerHandler
                // gets a success or failure message, the connecting panel and title bar are shown
                // and the local video surface and middle controls are hidden.
                castDevice = serviceInfo;
                castSdk.connect(castDevice);
                connectLayout.setVisibility(View.VISIBLE);
                connectLayout.bringToFront();
                connectSuccessLayout.setVisibility(View.GONE);
                deviceNameText.setText(serviceInfo.getName());
                titleBar.setVisibility(View.VISIBLE);
                titleBar.bringToFront();
                controlLayout.setVisibility(View.INVISIBLE);
                videoView.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        Log.v("onConfigurationChanged", "oriention:" + newConfig.orientation);
        // Orientation and other configuration changes go to the controller, which resizes the
        // playback itself.
        mediaController.onDeviceConfigChanged(newConfig);
    }

    /**
     * The order matters here. All views are looked up before parseIntent, because parseIntent
     * writes to text views and binds click listeners. mediaController is created after
     * parseIntent, because it needs the parsed content. refreshFavoriteState runs last, because it
     * compares against the contentId that parseIntent set.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        setContentView(R.layout.activity_portrait_video_player);
        NGApplication.setCurrentContext(ActivityPortraitVideoPlayer.this);
        // The connect and play listeners are registered before any connect call, so SDK results
        // reach this instance.
        LelinkSourceSDK.getInstance().setConnectListener(connectListener).setPlayListener(playListener);
        playerHandler = new PlayerHandler(this);
        getWindowManager();
        // screenHeight includes the navigation bar height (see getScreenHeight). The toasts use it
        // to place themselves half a screen above the bottom.
        screenWidth = getScreenWidth();
        screenHeight = getScreenHeight();

        mainFrame = (FrameLayout) findViewById(R.id.main_FrameLayout);
        bottomFrame = (LinearLayout) findViewById(R.id.layout_bottom_frame);
        infoLayout = (RelativeLayout) findViewById(R.id.layout_info_operation);
        contentNameText = (TextView) findViewById(R.id.content_name);
        descriptionText = (TextView) findViewById(R.id.content_description);
        descScrollView = (ScrollView) findViewById(R.id.scrollview_content_desc);

        shareLayout = (LinearLayout) findViewById(R.id.layout_share);
        shareLayout.setOnClickListener(clickListener);
        playCountText = (TextView) findViewById(R.id.play_count);
        sourceText = (TextView) findViewById(R.id.source);
        commentEntrance = (LinearLayout) findViewById(R.id.layout_comment_entrance);
        commentEntrance.setOnClickListener(new PortraitPauseClickListener(this));
        favoriteLayout = (LinearLayout) findViewById(R.id.layout_favorite);
        favoriteIcon = (ImageView) findViewById(R.id.img_favorite);
        likeCountText = (TextView) findViewById(R.id.like_count);
        likeLayout = (LinearLayout) findViewById(R.id.layout_like);
        likeIcon = (ImageView) findViewById(R.id.img_like);
        likeLayout.setOnClickListener(clickListener);

        commentCountText = (TextView) findViewById(R.id.comment_count);
        commentCountLayout = (LinearLayout) findViewById(R.id.layout_comment_count);
        commentCountLayout.setOnClickListener(clickListener);
        contentView = (RelativeLayout) findViewById(R.id.content_view);
        videoView = (SurfaceView) findViewById(R.id.video_view);
        bufferingIndicator = findViewById(R.id.buffering_indicator);
        //顶部标题条
        titleBar = (RelativeLayout) findViewById(R.id.video_titleBar);
        backButton = (ImageView) findViewById(R.id.btn_back);
        titleText = (TextView) findViewById(R.id.video_titleBar_text);

        //中部暂停播放按钮(平常不显示，点击显示)
        controlLayout = (LinearLayout) findViewById(R.id.layout_control);
        pauseLayout = (RelativeLayout) findViewById(R.id.layout_pause);
        pauseButton = (ImageView) findViewById(R.id.pause);

        //底部播放控制
        currentTimeText = (TextView) findViewById(R.id.time_current);
        totalTimeText = (TextView) findViewById(R.id.time_total);
        progressBar = (SeekBar) findViewById(R.id.video_progress);

        episodesLayout = (RelativeLayout) findViewById(R.id.layout_episodes);
        episodesLayout.setOnClickListener(clickListener);

        // 初始化头部投屏
        castScreenLayout = (RelativeLayout) findViewById(R.id.layout_cast_screen);
        castScreenLayout.setOnClickListener(clickListener);
        connectLayout = (LinearLayout) findViewById(R.id.layout_connect);
        deviceNameText = (TextView) findViewById(R.id.device_name);
        closeCastText = (TextView) findViewById(R.id.close_lecast);
        closeCastText.setOnClickListener(clickListener);
        connectSuccessLayout = (LinearLayout) findViewById(R.id.layout_connect_success);
        deviceNameSuccessText = (TextView) findViewById(R.id.device_name_success);
        closeCastSuccessText = (TextView) findViewById(R.id.close_lecast_success);
        changeDeviceText = (TextView) findViewById(R.id.change_device);
        closeCastSuccessText.setOnClickListener(clickListener);
        changeDeviceText.setOnClickListener(clickListener);

        //为屏幕添加点击监听事件
        contentView.setOnClickListener(new PortraitToggleListener(this));
        //启动控制条的延迟隐藏
        scheduleHideControls();

        parseIntent();
        //初始化MediaController（包括播放器以、状态和操作的管理）
        mediaController = new VideoPlayerController(this, videoView);
        //连接UI操作
        mediaController.setCallback(new PortraitPlayStateListener(this));

        //监听视频界面的全局布局变化
        videoView.getViewTreeObserver().addOnGlobalLayoutListener(new LayoutSizeListener(this));

        //检查当前视频是否已添加收藏
        refreshFavoriteState();

        // The episode button is shown only for two or more resources. With one resource it keeps
        // the visibility set in the layout.
        if (content.contentResources != null && content.contentResources.size() > 1) {
            episodesLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Releases the player, cancels any pending report, stops and unbinds cast playback, clears
     * castDevice and resumePosition, and releases the share API for this activity.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        Log.v("ActivityVPlayer", "onDestroy");
        mediaController.release();
        this.stopReportTimer();
        LelinkSourceSDK.getInstance().stopPlay();
        LelinkSourceSDK.getInstance().unBindSdk();
        castDevice = null;
        resumePosition = 0;
        UMShareAPI.get(this).release();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
        }
        return false;
    }

    @Override
    public void onPause() {
        super.onPause();
        Log.v("ActivityVPlayer", "onPause");
        if (commentPopup != null) {
            commentPopup.hideSoftInput();
        }
        if (mediaController != null) {
            mediaController.pause();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == PERMISSION_REQUEST_CODE) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // 成功获得权限，首先启动搜索设备activity,然后可继续执行其他的业务
                Intent intent = new Intent(ActivityPortraitVideoPlayer.this, ActivitySearchDevice.class);
                startActivityForResult(intent, 4561);

            } else {
                // 请求授权不成功
                Toast.makeText(getApplicationContext(), "投屏需要获取您读取设备的权限", Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();

        // 隐藏软键盘
        if (commentPopup != null) {
            commentPopup.hideSoftInput();
        }

        setControlsHidden(false);

        if (mediaController != null) {
            new Handler().postDelayed(new PortraitPlayerUpdateRunnable(this), 800);
        }
        // Set when the PlayCountLoader reply carried error 1004. It is consumed once per restart.
        if (pendingLoginRetry) {
            pendingLoginRetry = false;
            new Handler().postDelayed(new PortraitPlayCountRetryRunnable(this), 5000);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.v("ActivityVPlayer", "onResume");
        if (mediaController != null && castDevice == null) {
            mediaController.resumeForActivity();
        }
        if (castDevice != null) {
            LelinkSourceSDK.getInstance().resume();
            titleBar.setVisibility(View.VISIBLE);
            titleBar.bringToFront();
            controlLayout.setVisibility(View.VISIBLE);
            controlLayout.bringToFront();
            cancelHideControls();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        Log.v("ActivityPortraitPlayer", "onStart");
        // 注册网络监听广播
        registerNetworkReceiver();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // 注销网络变化监听
        unregisterNetworkReceiver();
    }

    /**
     * Removes a pending hide task and clears the flag, so the next scheduleHideControls call can
     * post it again.
     */
    final void cancelHideControls() {
        uiHandler.removeCallbacks(hideControlsTask);
        controlsHidden = false;
    }

    /**
     * Appends 30 copies of the first resource, each rebuilt from the first one's JSON so that they
     * are separate objects, and replaces the description with a fixed long text.
     */
    private void padContentList() {
        if (content.contentResources == null || content.contentResources.size() < 0) {
            return;
        }
        ContentResource resource = content.contentResources.get(0);
        content.contentDesc = "内容的描述:此处为视频介绍，即视频的描述信息，对应后台配置中的内容描述，视频介绍视频介绍视频介绍视频介绍视频介绍视频介绍频（最多显示4行，超过4行则支持滚动条显示）即视频的描述信息即视频的描述信息即视频的描述信息";
        JSONObject json = resource.toJson();
        for (int i = 0; i < 30; i++) {
            ContentResource newResource = new ContentResource();
            newResource.readFields(json);
            content.contentResources.add(newResource);
        }
    }

    /**
     * Decides playback when an episode starts. On Wi-Fi it reloads after a controller error, seeks
     * to any stored resumePosition and starts. On mobile data it starts only if the user already
     * allowed it, otherwise it pauses and shows the cost warning. With no network it pauses and
     * shows a toast.
     */
    final void handleNetworkState() {
        switch (getNetworkType()) {
            case 1:
                // 当前处于Wi-Fi网络
                if (VideoPlayerController.errorOccurred)
                    mediaController.reload();
                if (resumePosition > 0) {
                    progressBar.setProgress(resumePosition);
                    mediaController.seekTo(resumePosition);
                }
                mediaController.start();
                break;
            case 2:
                // 当前处于移动网络
                if (!mobileDataAllowed) {
                    mediaController.pause();
                    showDataWarningDialog();
                } else {
                    mediaController.start();
                }
                break;
            default:
                // 当前处于未连接网络
                mediaController.pause();
                Toast toast = Toast.makeText(getApplicationContext(), "网络已经中断，请检查网络", Toast.LENGTH_SHORT);
                // The y offset is measured up from the bottom. For example, a screenHeight of 1920
                // places the toast 960 px above the bottom edge.
                toast.setGravity(Gravity.BOTTOM, 0, screenHeight / 2);
                toast.show();
                break;
        }
    }

    /**
     * 60秒后执行上报任务
     */
    private void startReportTimer() {
        //上报任务已存在
        if (reportTask != null) {
            return;
        }
        if (!recordEnabled) {
            return;
        }
        //创建上报任务
        reportTask = new VideoDurationLogTask(this);
        // The report task runs 60000 ms, that is 60 seconds, after the first Playing state that
        // reaches here.
        uiHandler.postDelayed(reportTask, 60000);
    }

    /**
     * 取消上报任务
     */
    private void stopReportTimer() {
        //上报任务不存在
        if (reportTask == null) {
            return;
        }
        uiHandler.removeCallbacks(reportTask);
        reportTask = null;
    }

    /**
     * Each registration creates a new receiver and keeps it in the field, which is what
     * unregisterNetworkReceiver later removes.
     */
    private void registerNetworkReceiver() {
        // 动态注册网络变化广播
        IntentFilter changeFilter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
        connectivityReceiver = new ConnectivityReceiver();
        registerReceiver(connectivityReceiver, changeFilter);
    }

    private void unregisterNetworkReceiver() {
        if (connectivityReceiver != null) {
            // 取消注册网络监听广播
            unregisterReceiver(connectivityReceiver);
        }
    }

    /**
     * A count of zero or less shows the plain label text. A positive count is shown through
     * CountFormatter.
     */
    private void updateCommentCount() {
        //更新评论次数
        if (commentCount <= 0) {
            commentCountText.setText("评论");
        } else {
            String commentText = CountFormatter.formatCount(commentCount);
            commentCountText.setText(commentText);
        }
    }

    /**
     * Shows the filled like icon when liked is true and the outline icon otherwise.
     */
    final void updateLikeIcon() {
        if (liked) {
            likeIcon.setImageResource(R.drawable.icon_like_done);
        } else {
            likeIcon.setImageResource(R.drawable.icon_like);
        }
    }

    //简介可以显示4行，超过四行显示不下的时候，使用滑动
    private void adjustDescriptionHeight() {
        int line = descriptionText.getLineCount();
        int lineHeight = descriptionText.getLineHeight();
        if (line > 4) {
            descScrollView.getMeasuredHeight();
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) descScrollView.getLayoutParams();
            layoutParams.height = 4 * lineHeight;
            descScrollView.setLayoutParams(layoutParams);
        }
    }

    /**
     * Measures mainFrame at exactly the screen width and height from DisplayUtils and writes the
     * measured height into its existing layout params. The params object is changed in place, and
     * no relayout is requested here.
     */
    private void resizeVideoFrame() {
        // 重新设置宽高
        int widthSpecSize, heightSpecSize;
        widthSpecSize = View.MeasureSpec.makeMeasureSpec(DisplayUtils.getScreenWidth(this), View.MeasureSpec.EXACTLY);
        heightSpecSize = View.MeasureSpec.makeMeasureSpec(DisplayUtils.getScreenHeight(this), View.MeasureSpec.EXACTLY);
        mainFrame.measure(widthSpecSize, heightSpecSize);
        ViewGroup.LayoutParams layoutParams = mainFrame.getLayoutParams();
        layoutParams.height = mainFrame.getMeasuredHeight();
    }

    /**
     * Uses currentIndex as a list index. A value past the end of contentResources throws
     * IndexOutOfBoundsException.
     */
    private ContentResource getCurrentContent() {
        return content.contentResources.get(currentIndex);
    }

    /**
     * 主动获取网络状态
     */
    private int getNetworkType() {
        ConnectivityManager manager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netWorkInfo = manager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        if (netWorkInfo != null && netWorkInfo.isConnected()) {
            return 1;
        }
        // 无移动网络的设备上返回null
        NetworkInfo mobileInfo = manager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        if ((netWorkInfo == null || !netWorkInfo.isConnected()) && mobileInfo != null && mobileInfo.isConnected()) {
            return 2;
        }
        return 0;
    }

    /**
     * 解析Intent，获得视频内容数据
     */
    private void parseIntent() {
        Intent secondIntent = getIntent();
        Bundle bundle = secondIntent.getExtras();
        int episodeIndex = 0;
        try {
            disableFavorite = bundle.getBoolean("disableFavorite", false);
            episodeIndex = bundle.getInt("index");
            content = (CourseInfo) secondIntent.getSerializableExtra("content");
            recordEnabled = secondIntent.getBooleanExtra("ifRecord", false);
            contentId = content.contentId;
            episodeCount = content.contentResources.size();
        } catch (NullPointerException ex) {
            System.out.println("NullPointerException");
        } catch (IndexOutOfBoundsException ex1) {
            System.out.println("IndexOutOfBoundsException");
        }

        // Only index 1 selects the second episode. Any other value, including 2 or more, starts at
        // the first.
        if (episodeIndex == 1) {
            currentIndex = 1;
        } else {
            currentIndex = 0;
        }

        if (content.contentInnerType == 3 || content.contentInnerType == 14) {
            isLiveType = true;
        }
        contentNameText.setText(content.contentName);
        if (content.contentDesc != null && !content.contentDesc.isEmpty()) {
            descriptionText.setText(content.contentDesc);
        } else {
            descriptionText.setText("");
        }

        // The play count starts from the course's attentionDegree. onPlayCountResult only ever
        // raises it.
        watchProgress = content.attentionDegree;
        String playText = CountFormatter.formatCount(watchProgress);
        playCountText.setText("播放: " + playText);

        // 设置赞的次数
        likeCount = content.helpfulCount;
        String likeText = CountFormatter.formatCount(likeCount);
        likeCountText.setText(likeText.trim());
        if (disableFavorite) {
            favoriteLayout.setVisibility(View.GONE);
        }

        //获取评论次数
        commentCount = content.commentsNum;
        updateCommentCount();

        //获取点赞状态
        loadLikeStatus();

        // PortraitPlayCountRunnable runs 5 seconds later on a Handler of the UI thread.
        new Handler().postDelayed(new PortraitPlayCountRunnable(this), 5000);
        bindBackAndFavoriteClicks();
        bindPlayerControls();

        // 重设屏幕宽高
        resizeVideoFrame();
        // 调整简介文本区域大小
        descriptionText.post(new Runnable() {
            @Override
            public void run() {
                adjustDescriptionHeight();
            }
        });
    }

    private void bindBackAndFavoriteClicks() {
        // 返回按钮
        backButton.setOnClickListener(new HomeNavigationClickListener(this));
        // 标题栏标题点击
        titleText.setOnClickListener(new PlayerCloseClickListener(this));
        //添加收藏
        favoriteLayout.setOnClickListener(new FavoriteClickListener(this));
    }

    private void bindPlayerControls() {
        //暂停/播放事件监听
        pauseLayout.setOnClickListener(new PortraitPlayPauseListener(this));
        //播放进度条监听
        progressBar.setOnSeekBarChangeListener(new PortraitSeekBarListener(this));
    }

    /**
     * Scans the cached favorites for a record with the same contentId. A match sets the filled
     * icon and isFavorite, keeps the record in currentFavorite and stops. Each record checked
     * before a match sets isFavorite false and the outline icon. For example, with records A and B
     * where B matches, A sets false and B then sets true. A null or empty cache returns with the
     * flag and icon unchanged.
     */
    final void refreshFavoriteState() {
        FavoriteCache favoriteCache = FavoriteCache.load();
        favoriteList = favoriteCache.getAll();
        if (favoriteList == null || favoriteList.size() == 0) {
            return;
        }
        for (int i = 0; i < favoriteList.size(); i++) {
            FavoriteRecord item = this.favoriteList.get(i);
            if (item.content.contentId == contentId) {
                favoriteIcon.setImageResource(R.drawable.icon_favorite_2);
                isFavorite = true;
                currentFavorite = item;
                return;
            }
            isFavorite = false;
            favoriteIcon.setImageResource(R.drawable.icon_favorite_1);
        }
    }

    /**
     * Creates a new popup on each call and replaces the field, so onPause and onRestart reach only
     * the latest popup. It is anchored to the bottom of mainFrame.
     */
    final void showCommentPopup() {
        commentPopup = new CommentPopupWindow(this, contentId, commentCount);
        commentPopup.setOnDismissListener(new PortraitPopupDismissListener(this));
        commentPopup.setCommentListener(new PortraitShareActionListener(this));
        commentPopup.showAtLocation(mainFrame, Gravity.BOTTOM, 0, 0);
        commentPopup.dismissDelayed();
    }

    /**
     * The share board is built on the first call with five share targets and is reused on later
     * calls.
     */
    final void showShareBoard() {
        if (shareAction == null) {
            //初始化分享面板
            shareAction = new ShareAction(this).setDisplayList(SHARE_MEDIA.SINA,
                    SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.QQ,
                    SHARE_MEDIA.QZONE).setShareboardclickCallback(new PortraitShareListener(this));
        }
        //显示分享面板
        shareAction.open();
    }

    /**
     * Runs on each connectivity broadcast and is milder than handleNetworkState. Wi-Fi only
     * reloads after a controller error and does not start playback. Mobile data pauses and warns
     * only while playing without permission. Losing the network pauses and shows a toast only
     * while playing.
     */
    private void handleNetworkChange() {
        switch (getNetworkType()) {
            case 1:
                // 当前处于Wi-Fi网络
                if (VideoPlayerController.errorOccurred) {
                    mediaController.reload();
                }
                break;
            case 2:
                // 当前处于移动网络
                if (mobileDataAllowed || !mediaController.isPlaying()) {
                    // 继续向下执行
                } else {
                    mediaController.pause();
                    showDataWarningDialog();
                }
                break;
            default:
                // 当前处于未连接网络
                if (mediaController.isPlaying()) {
                    mediaController.pause();
                    Toast toast = Toast.makeText(getApplicationContext(), "网络已经中断，请检查网络", Toast.LENGTH_SHORT);
                    toast.setGravity(Gravity.BOTTOM, 0, screenHeight / 2);
                    toast.show();
                }
        }
    }

    /**
     * Loads the episode at currentIndex. It resets the mobile-data permission, sets the title and
     * source texts, and resets the time labels and the progress bar to 0 with a max of 0. It then
     * reattaches the surface and sets the link. A failure there is only printed, and the network
     * check and hide countdown still run. resourceSource must be non-null, because isEmpty is
     * called on it.
     */
    private void playCurrentEpisode() {
        mobileDataAllowed = false;
        ContentResource resource = getCurrentContent();
        titleText.setText(resource.resourceName);

        if (!resource.resourceSource.isEmpty()) {
            sourceText.setText("来源: " + resource.resourceSource);
        } else {
            sourceText.setText("");
        }

        // 设置contentName
        contentNameText.setText(content.contentName);

        updateProgress(0);
        setDuration(0);

        try {
            mediaController.reattachSurface();
            mediaController.setDataSource(resource.resourceLink);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // 处理不同的网络
        handleNetworkState();
        scheduleHideControls();
    }

    /**
     * Central reaction to controller states. SurfacePrepared loads the current episode and returns
     * before the play/pause icon is touched. Every other state first updates that icon from
     * isPlaying. The buffering indicator is shown for Buffering and hidden for every other state
     * that reaches the end of this method.
     */
    final void onPlayerStateChanged() {
        /*MediaControllers的状态改为了Surface创建成功*/
        Log.v("ActivityVPlayer", "playerStateChange " + mediaController.getState());
        if (mediaController.getState() == VideoPlayerController.PlayerState.SurfacePrepared) {
            playCurrentEpisode();
            return;
        }

        if (mediaController.isPlaying()) {
            pauseButton.setBackgroundResource(R.mipmap.vedio_pause2x);
        } else {
            pauseButton.setBackgroundResource(R.mipmap.vedio_play2x);
        }
        switch (mediaController.getState()) {
            case Paused:
                stopReportTimer();
                break;
            case Stopped:
                // Auto-advance. For example, with episodeCount 3 and currentIndex 1, the index
                // becomes 2 and that episode plays. At index 2, 3 < 3 is false, so the progress
                // resets to 0 and reporting stops.
                if (currentIndex + 1 < episodeCount) {
                    currentIndex++;
                    playCurrentEpisode();
                } else {
                    updateProgress(0);
                    stopReportTimer();
                }
                break;
            case Buffering:
                showBuffering(true);
                break;
            case Failed:
                // The toast text depends on whether the network is down (type 0). In both cases it
                // appears only once until the next Playing state.
                if (getNetworkType() == 0) {
                    if (errorToastShown) {
                        errorToastShown = false;
                        Toast toast = Toast.makeText(ActivityPortraitVideoPlayer.this, "网络已经中断，请检查网络", Toast.LENGTH_SHORT);
                        toast.setGravity(Gravity.CENTER, 0, 0);
                        toast.show();
                    }
                } else {
                    if (errorToastShown) {
                        errorToastShown = false;
                        Toast toast = Toast.makeText(ActivityPortraitVideoPlayer.this, "无法播放", Toast.LENGTH_SHORT);
                        toast.setGravity(Gravity.CENTER, 0, 0);
                        toast.show();
                    }
                }

                // After a failure the player is still asked to seek to a stored resumePosition, so
                // a later restart continues from the cast position.
                if (resumePosition > 0) {
                    progressBar.setProgress(resumePosition);
                    mediaController.seekTo(resumePosition);
                }

                stopReportTimer();
                break;
            case Playing:
                errorToastShown = true;
                if (resumePosition > 0) {
                    progressBar.setProgress(resumePosition);
                    mediaController.seekTo(resumePosition);
                }
                // resumePosition is cleared only once the reported position reaches it. Until then
                // it is kept, and the next Playing seeks to it again.
                if (mediaController.getCurrentPosition() >= resumePosition) {
                    resumePosition = 0;
                }
                // The first Playing state writes the watch history. Every Playing state tries to
                // start the report timer, which ignores the call while a timer is already pending.
                saveWatchRecord();
                startReportTimer();
                break;
            default:
                break;
        }
        // This runs for every state except SurfacePrepared, which returned earlier.
        if (mediaController.getState() != VideoPlayerController.PlayerState.Buffering) {
            showBuffering(false);
        }
    }

    /**
     * startPlayCountTask and startLikeTask share pendingRequest as their in-flight guard. While it is
     * set, neither of them starts a request.
     */
    final void startPlayCountTask() {
        if (pendingRequest != null) {
            return;
        }
        PlayCountLoader playCountLoader = new PlayCountLoader();
        // The cast to int keeps only the low 32 bits of contentId. The same applies in
        // startLikeTask.
        playCountLoader.contentId = (int) contentId;
        playCountLoader.setListener(new PortraitPlayerLoadCallback(this));
        playCountLoader.run();
        pendingRequest = playCountLoader;
    }

    /**
     * Sends a like request for the content, using usefulType 0 and commentId 0. It starts nothing
     * while pendingRequest is set.
     */
    final void startLikeTask() {
        if (pendingRequest != null) {
            return;
        }
        LikeLoader loader = new LikeLoader();
        loader.contentId = (int) contentId;
        loader.usefulType = 0;
        loader.commentId = 0;
        loader.setListener(new PortraitDetailCallback(this));
        loader.run();
        pendingRequest = loader;
    }

    /**
     * 获取本地点赞状态
     */
    private void loadLikeStatus() {
        String userId = "-1";
        if (AccountManager.getInstance().isLoggedIn()) {
            userId = AccountManager.getInstance().getUid();
        }

        DataManager.getInstance().loadLikes(userId, content.contentId, new PortraitLikeStatusListener(this));
    }

    /**
     * Stores the like locally under the same user id rule as loadLikeStatus, so the state found on
     * a later visit matches.
     */
    private void saveLikeStatus() {
        String userId = "-1";
        if (AccountManager.getInstance().isLoggedIn()) {
            userId = AccountManager.getInstance().getUid();
        }

        DataManager.getInstance().saveLike(userId, content.contentId);
    }

    /**
     * 显示用户数据网络代价警告
     */
    private void showDataWarningDialog() {
        if (dataWarningDialog != null)
            return;
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("您目前处于数据网络，继续播放将产生流量费用").setCancelable(false)
            .setPositiveButton("继续", new PortraitPlayerResumeClickListener(this))
                .setNegativeButton("取消", new PortraitPlayerDialogClickListener(this));
        dataWarningDialog = builder.create();
        dataWarningDialog.setOnDismissListener(new PortraitPlayerDialogDismissListener(this));
        if (!dataWarningDialog.isShowing()) {
            dataWarningDialog.show();
        }
    }

    /**
     * Posts hideControlsTask to run in 6000 ms. While the flag is set, repeated calls neither
     * re-post the task nor extend the delay.
     */
    final void scheduleHideControls() {
        if (controlsHidden) {
            return;
        }
        uiHandler.postDelayed(hideControlsTask, 6000);
        controlsHidden = true;
    }

    /**
     * Adds a favorite record with the current content and the current time to the cache.
     * isFavorite, currentFavorite and the icon are not changed here.
     */
    final void saveFavorite() {
        FavoriteRecord item = new FavoriteRecord();
        item.content = this.content;
        item.modifyTime = System.currentTimeMillis();

        FavoriteCache.load().put(item);
    }

    /**
     * Writes one history record with the current time, only on the first call for this activity
     * instance.
     */
    private void saveWatchRecord() {
        if (reportedPlay) {
            return;
        }
        reportedPlay = true;

        HistoryRecord item = new HistoryRecord();
        item.content = this.content;
        item.modifyTime = System.currentTimeMillis();

        HistoryCache.load().put(item);
    }

    /**
     * The time label always follows progress. The bar is left alone while isSeeking is true, so a
     * user's drag is not overwritten by playback updates.
     */
    final void updateProgress(int progress) {
        currentTimeText.setText(formatTime(progress));
        if (!isSeeking) {
            progressBar.setProgress(progress);
        }
    }

    /**
     * The bar's max is the duration in milliseconds, so progress values and resumePosition share
     * that unit.
     */
    final void setDuration(int duration) {
        totalTimeText.setText(formatTime(duration));
        progressBar.setMax(duration);
    }

    private void showBuffering(boolean show) {
        if (show) {
            bufferingIndicator.setVisibility(View.VISIBLE);
        } else {
            bufferingIndicator.setVisibility(View.INVISIBLE);
        }
    }


    /**
     * Needs a connected castDevice and shows a toast otherwise. If casting was paused, it resumes.
     * Otherwise it sends the current episode's link to the device as media type 102 with loop mode
     * 0. Uri.encode leaves the listed URL characters as they are and escapes the rest, so for
     * example a space becomes %20. The log labels the type as NetVideo, because 102 is not 100.
     */
    void startCastPlayback() {
        if (castDevice == null) {
            Toast.makeText(getApplicationContext(), "请选择接设备", Toast.LENGTH_SHORT).show();
            return;
        }
        if (castPaused == true) {
            castPaused = false;
            LelinkSourceSDK.getInstance().resume();
        } else {
            String playUrl = content.contentResources.get(currentIndex).resourceLink;
            String encodedUrl = Uri.encode(playUrl, "-![.:/,%?&=]");
            int mediaType = 102;
            Log.i(TAG, "start play url:" + playUrl + " type:" + (mediaType == 100 ? "LocalVideo" : "NetVideo"));
            LelinkPlayerInfo lelinkPlayerInfo = new LelinkPlayerInfo();
            lelinkPlayerInfo.setUrl(encodedUrl); // 设置视频URL
            lelinkPlayerInfo.setLoopMode(0); // 设置是否循环播放
            lelinkPlayerInfo.setType(mediaType); // 设置视频类型
            lelinkPlayerInfo.setLelinkServiceInfo(castDevice);
            LelinkSourceSDK.getInstance().startPlayMedia(lelinkPlayerInfo);
        }

    }

    /**
     * 格式化时间
     *
     * @param mms 时间（毫秒）
     * @return 时间字符串
     */
    static String formatTime(int mms) {
        int seconds = mms / 1000;
        int sec = seconds % 60;
        int min = seconds / 60 % 60;
        int hour = seconds / 3600;
        if (hour > 0) {
            return String.format(Locale.US, "%02d:%02d:%02d", hour, min, sec).toString();
        } else {
            return String.format(Locale.US, "0:%02d:%02d", min, sec).toString();
        }
    }

    // 上报观看进度
    public void reportWatchProgress() {
        if (uploadTask != null) {
            return;
        }
        ProgressReportRequest request = new ProgressReportRequest();
        request.resourceId = String.valueOf(content.courseNum);
        request.length = 60;
        // The duration in whole seconds, e.g. 125400 ms gives 125.
        request.duration = mediaController.getDuration() / 1000;
        request.resourceName = content.contentName;
        request.mobile = AccountManager.getInstance().getUserMobile();
        RequestTask loader = new RequestTask();
        loader.setParser(request);
        loader.setListener(new PortraitLoadCallback(this));
        loader.run();
        uploadTask = loader;
    }

    /**
     * 上报进度结果处理
     */
    void onUploadResult(RequestTask loader) {
        uploadTask = null;
        TaskError error = loader.getError();
        if (error != null) {
            Log.e("operaiton", error.toString());
            return;
        }
        ProgressReportRequest request = (ProgressReportRequest) loader.getParser();
        error = request.getError();
        if (error != null) {
            Log.e("operaiton", error.toString());
            return;
        }
        Log.e("上报进度结果：", "success");
    }

    /**
     * 点赞结果回调
     */
    public void onLikeResult(LikeLoader loader) {
        TaskError error = loader.getError();
        if (error != null) {
            if (error.getCode() == 2003) { // 处于已经点过赞的情况
                saveLikeStatus();
                liked = true;
                updateLikeIcon();
            } else {
                Log.e(TAG, loader.getError().toString());
                Toast toast = Toast.makeText(this, "点赞出错了", Toast.LENGTH_SHORT);
                toast.setGravity(Gravity.BOTTOM, 0, screenHeight / 2);
                toast.show();
            }
            return;
        }
        likeCount = content.helpfulCount + 1;
        String likeText = CountFormatter.formatCount(likeCount);
        likeCountText.setText(likeText);
        DataManager.getInstance().updateCounts(content, watchProgress, commentCount, likeCount);
        saveLikeStatus();
        liked = true;
        updateLikeIcon();
        Toast toast = Toast.makeText(this, "点赞成功", Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.BOTTOM, 0, screenHeight / 2);
        toast.show();

        NGApplication.contentChanged = true;
    }

    /**
     * 获取屏幕宽度（像素）
     */
    public int getScreenWidth() {
        WindowManager wm = (WindowManager) this.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(dm);
        int width = dm.widthPixels;      // 屏幕宽度（像素）
        return width;
    }

    /**
     * true hides the title bar and bottom frame
     * and cancels the pending hide. false shows them and schedules a hide in 6 seconds.
     * panelsHidden stores the argument.
     */
    void setControlsHidden(boolean hidden) {
        if (hidden) {
            titleBar.setVisibility(View.INVISIBLE);
            bottomFrame.setVisibility(View.INVISIBLE);
            cancelHideControls();
        } else {
            titleBar.setVisibility(View.VISIBLE);
            bottomFrame.setVisibility(View.VISIBLE);
            scheduleHideControls();
        }
        panelsHidden = hidden;
    }

    /**
     * 加载结果回调
     */
    public void onPlayCountResult(PlayCountLoader loader) {
        if (loader.getError() != null) {
            if (loader.getError().getCode() == 1004) {
                pendingLoginRetry = true;
                startPlayCountTask();
                return;
            }
        }
        if (loader.attentionDegree > watchProgress) {
            watchProgress = loader.attentionDegree;
            String playText = CountFormatter.formatCount(watchProgress);
            playCountText.setText("播放: " + playText);
            DataManager.getInstance().updateCounts(content, watchProgress, commentCount, likeCount);
            NGApplication.contentChanged = true;
        }
    }

    /**
     * Picking the episode that is already playing does nothing. Any other index is loaded at once
     * through playCurrentEpisode. showTip is not read here.
     */
    final void selectEpisode(int index, boolean showTip) {
        if (currentIndex == index) {
            return;
        }
        currentIndex = index;
        playCurrentEpisode();
    }

    /**
     * 获取屏幕高度
     */
    public int getScreenHeight() {
        WindowManager wm = (WindowManager) this.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(dm);
        return dm.heightPixels + getNavigationBarHeight(this);
    }

    /**
     * 虚拟导航栏高度，部分设备没有虚拟导航栏时需要判断
     */
    public static int getNavigationBarHeight(Context context) {
        int result = 0;
        if (DeviceUtil.hasNavigationBar()) {
            Resources rs = context.getResources();
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1 || Settings.Global.getInt(
                    context.getContentResolver(), "force_fsg_nav_bar", 0) == 0) {
                int id = rs.getIdentifier("navigation_bar_height", "dimen", "android");
                if (id > 0) {
                    result = rs.getDimensionPixelSize(id);
                }
            }
        }
        return result;
    }

    /**
     * Handles cast messages on the thread whose looper it was created on. It reads the activity
     * through a weak reference and ignores messages once that reference is cleared.
     */
    class PlayerHandler extends Handler {

        private WeakReference<ActivityPortraitVideoPlayer> playerRef;

        PlayerHandler(ActivityPortraitVideoPlayer activity) {
            playerRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            final ActivityPortraitVideoPlayer activity = playerRef.get();
            if (activity == null) {
                return;
            }
            switch (msg.what) {
                case MSG_CONNECT_FAILED:
                    // 连接失败
                    activity.castDevice = null;
                    if (msg.obj != null) {
                        Toast.makeText(activity, msg.obj.toString(), Toast.LENGTH_SHORT).show();
                        connectLayout.setVisibility(View.GONE);
                        videoView.setVisibility(View.VISIBLE);
                    }
                    break;
                case MSG_CONNECT_SUCCESS:
                    // 连接成功
                    try {
                        if (msg.obj != null) {
                            LelinkServiceInfo serviceInfo = (LelinkServiceInfo) msg.obj;
                            // The label is taken from arg1: 1, 3 and 5 map to named modes, and any
                            // other value keeps "IM". It is used only in the toast.
                            String mode = "IM";
                            int type = msg.arg1;
                            if (type == 1) {
                                mode = "Lelink";
                            } else if (type == 3) {
                                mode = "DLNA";
                            } else if (type == 5) {
                                mode = "NEW_LELINK";
                            }
                            Toast.makeText(activity, mode + "  " + serviceInfo.getName() + "连接成功", Toast.LENGTH_SHORT).show();
                            // The local surface is hidden and reattached. The title bar and
                            // controls stay visible with the hide countdown cancelled, and the
                            // success panel replaces the connecting panel. The device is then
                            // stored and cast playback starts. Any exception, such as an obj that
                            // is not a LelinkServiceInfo, is only logged.
                            videoView.setVisibility(View.GONE);
                            mediaController.reattachSurface();
                            titleBar.setVisibility(View.VISIBLE);
                            titleBar.bringToFront();
                            controlLayout.setVisibility(View.VISIBLE);
                            controlLayout.bringToFront();
                            cancelHideControls();
                            connectLayout.setVisibility(View.GONE);
                            connectSuccessLayout.setVisibility(View.VISIBLE);
                            deviceNameSuccessText.setText(serviceInfo.getName());
                            activity.castDevice = serviceInfo;
                            startCastPlayback();
                        }
                    } catch (Exception e) {
                        Log.w(TAG, e);
                    }

                    break;
                case MSG_PROGRESS:
                    // arg2 is in seconds. For example, 75 gives 75000 ms, which also becomes the
                    // position that local playback seeks to later. The labels are updated only for
                    // positive values.
                    resumePosition = msg.arg2 * 1000;
                    if (resumePosition > 0) {
                        updateProgress(resumePosition);
                    }
                    break;
            }

            super.handleMessage(msg);
        }
    }

    /**
     * Sends every connectivity broadcast to handleNetworkChange. It is registered in onStart and
     * removed in onStop.
     */
    private class ConnectivityReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // 处理网络变化
            handleNetworkChange();
        }
    }
}
