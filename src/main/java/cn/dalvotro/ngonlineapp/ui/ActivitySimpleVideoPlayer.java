/*
 * Plays a single video whose title and URL arrive as intent extras, switching between windowed and
 * fullscreen layouts as the orientation changes. VideoPlayerController reports each state change
 * to onPlayerStateChanged. When the surface is prepared, that calls startPlayback, which sets the
 * data source and then applies the network policy in handleNetworkState. A connectivity receiver,
 * registered in onStart and removed in onStop, sends network changes to onNetworkChanged: it
 * pauses when the network is lost, reloads after an error on Wi-Fi, and pauses to ask once before
 * using mobile data. resumePosition is shared by these paths to seek back to a saved point, and
 * the title and control bars hide on a 6 s handler timer.
 */
package cn.dalvotro.ngonlineapp.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.SurfaceView;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import app.util.DeviceUtil;

import cn.dalvotro.ngonlineapp.NGApplication;
import cn.dalvotro.ngonlineapp.R;

import java.util.Locale;

public class ActivitySimpleVideoPlayer extends Activity {
    private static final String TAG = ActivitySimpleVideoPlayer.class.getName();
    /**
     * Values returned by getNetworkType.
     */
    public static final int NETWORK_NONE = 0;
    public static final int NETWORK_WIFI = 1;
    public static final int NETWORK_MOBILE = 2;
    private String videoTitle;//视频标题
    private String videoUrl;//视频播放网络地址
    VideoPlayerController player;//核心播放器

    /**
     * Saved point in milliseconds, the same unit used by seekTo and the progress bar. It is
     * cleared once playback reaches it, and in onDestroy.
     */
    public int resumePosition=0;//播放的停留时间点

    /**
     * True means the next failure may still show a toast. It is set false after one is shown and
     * set back to true on each Playing state, so a run of failures shows a single toast.
     */
    private boolean errorToastShown =true;//发生错误的提示Toast是否显示，避免反复提示

    /*布局控件*/
    private RelativeLayout pauseLayout;//播放暂停布局
    private RelativeLayout screenLayout;//横竖屏切换布局
    public SeekBar progressBar;//进度条
    TextView currentTime;//当前播放时间
    private TextView totalTime;//总时长
    private ImageButton pauseButton;//播放暂停按钮
    private ImageView screenButton;//横竖屏按钮
    private View touchView;//屏幕触碰事件view
    private View bufferingIndicator;//缓冲指示器
    private RelativeLayout titleBar;//头部标题布局（包含返回按钮）
    private ImageView backButton;//头部的返回按钮
    private TextView titleText;//头部的字幕
    private LinearLayout controlLayout;//播放控制条、时间、进度条
    private RelativeLayout contentView;

    private TextView totalTimeNew;//总时长（横屏）
    TextView currentTimeNew;//当前播放时间（横屏）
    private LinearLayout newTimeLayout;//总时长&当前播放时间（横屏）框
    /**
     * While true, updateCurrentTime leaves the progress bar alone, so playback updates do not
     * overwrite the user's drag.
     */
    boolean userSeeking;//是否正在拖动进度条
    private SurfaceView videoView;//播放的surface页面

    private SurfaceView videoSurface;//播放的surface页面

    /**
     * Used as the vertical offset for network toasts. It includes the navigation bar height and is
     * measured once in onCreate.
     */
    private int screenHeight;//屏幕高度,值由 getScreenHeight 获得

    /*定时任务*/
    private Runnable hideControlsRunnable = new SimpleHideControlsRunnable(this);//控制皮肤隐藏的task
    private Handler handler=new Handler();//handler，用于处理task
    /**
     * Stops several delayed hide tasks from being posted at once. cancelHideControls clears it.
     */
    private boolean hideScheduled;//是否已安排皮肤延时隐藏

    /*广播*/
    private NetworkChangeReceiver networkReceiver;


    /** 控制器状态切换时的回调 */
    final void onPlayerStateChanged() {
        Log.v("ActivityVPlayer", "playerStateChange " + player.getState());
        // 初始化完成后开始播放
        if (player.getState() == VideoPlayerController.PlayerState.SurfacePrepared) {
            startPlayback();
            return;
        }
        // Every state except SurfacePrepared refreshes the play/pause icon from isPlaying.
        if (player.isPlaying()) {
            pauseButton.setBackgroundResource(R.mipmap.vedio_pause2x);
        } else {
            pauseButton.setBackgroundResource(R.mipmap.vedio_play2x);
        }
        switch (player.getState()) {
            case Buffering:
                showBuffering(true);
                break;
            case Playing:
                errorToastShown =true;
                // Seek to the saved point. Example: resumePosition 30000 seeks to 30 s and is cleared
                // once the position reaches it. If the position is below the saved point, it is kept
                // for the next Playing state.
                if(resumePosition>0)
                {
                    progressBar.setProgress(resumePosition);
                    player.seekTo(resumePosition);
                }
                /*判断是否存在停留点，如果没有分钟，就直接从0开始*/
                if(player.getCurrentPosition() >= resumePosition) {
                    resumePosition=0;
                }
                break;
            case Failed:{
                if (getNetworkType() == NETWORK_NONE) {//如果无网络，提示网络不佳
                    if (errorToastShown) {
                        errorToastShown =false; /*如果没有提示，显示,否则不显示*/
                        Toast toast = Toast.makeText(this, "网络已经中断，请检查网络", Toast.LENGTH_SHORT);
                        toast.setGravity(Gravity.CENTER, 0, 0);
                        toast.show();
                    }
                } else {
                    if (errorToastShown ) {//如果为true，说明还没有提示，显示,否则不显示
                        errorToastShown =false;
                        Toast toast = Toast.makeText(this, "无法播放", Toast.LENGTH_SHORT);
                        toast.setGravity(Gravity.CENTER, 0, 0);
                        toast.show();
                    }
                }
                if(resumePosition>0)
                {//如果停留点>0，说明被中断过，将进度条和视频的进度调整到停留点
                    progressBar.setProgress(resumePosition);
                    player.seekTo(resumePosition);
                }
            break;
            }
            case Stopped:
                updateCurrentTime(0);
                break;
            default:
                break;
        }
        // The buffering indicator is hidden for every other state, so it goes away once Buffering
        // ends. SurfacePrepared returns earlier and leaves it unchanged.
        if (player.getState() != VideoPlayerController.PlayerState.Buffering) {
            showBuffering(false);
        }
    }
    /*注册网络广播*/
    private void registerNetworkReceiver() {
        IntentFilter intentFilter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
        networkReceiver = new NetworkChangeReceiver();
        registerReceiver(networkReceiver, intentFilter);
    }
    /**
     * Non-null once the mobile-data dialog has been created. showMobileDataDialog checks it so
     * repeated network changes do not stack dialogs.
     */
    AlertDialog mobileDialog;
    /**
     * Set false at each startPlayback. When true, handleNetworkState starts playback on mobile
     * data and onNetworkChanged no longer pauses for it.
     */
    boolean mobileDataConfirmed;
    /*移动数据网络提示框*/
    private void showMobileDataDialog() {
        if (mobileDialog != null) return;
        // The dialog cannot be cancelled, so the user has to choose continue or cancel.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("您目前处于数据网络，继续播放将产生流量费用")
                .setCancelable(false)
                .setPositiveButton("继续", new SimpleMobileDataConfirmListener(this))
                .setNegativeButton("取消", new SimpleDialogClickListener(this));
        mobileDialog = builder.create();
        mobileDialog.setOnDismissListener(new SimpleMobileDialogDismissListener(this));
        if(!mobileDialog.isShowing()){
            mobileDialog.show();
        }
    }

    /*****控制器皮肤延时隐藏*****/
    final void scheduleHideControls() {
        if (hideScheduled) return;
        /*6s后执行：隐藏标题，控制器皮肤*/
        handler.postDelayed(hideControlsRunnable, 6*1000);
        hideScheduled = true;
    }
    /*取消控制器皮肤延时隐藏，显示*/
    final void cancelHideControls() {
        handler.removeCallbacks(hideControlsRunnable);
        hideScheduled = false;
    }
    /*网络状态变化处理*/
    final void handleNetworkState() {
        int networkType = getNetworkType();
        switch (networkType){
            /*无网络，暂停播放*/
            case NETWORK_NONE: {
                player.pause();
                Toast toast = Toast.makeText(getApplicationContext(), "网络已经中断，请检查网络", Toast.LENGTH_SHORT);
                // BOTTOM gravity with a y offset of half the screen height puts the toast near
                // mid-screen. For a 1920 px screen, it sits 960 px above the bottom.
                toast.setGravity(Gravity.BOTTOM, 0, screenHeight/ 2);
                toast.show();
            }
            break;
            /*wifi，开始播放，如果播放器error自动重置*/
            case NETWORK_WIFI: {
                VideoPlayerController controller = player;
                // errorOccurred is read from the controller class itself, not from this instance.
                if (VideoPlayerController.errorOccurred) controller.reload();

                if(resumePosition>0)
                {
                    progressBar.setProgress(resumePosition);
                    player.seekTo(resumePosition);
                }
                player.start();
            }
            break;
            /*移动数据网络，首先暂停播放*/
            case NETWORK_MOBILE:{
                if (!mobileDataConfirmed) {/*如果没有确认播放提示，继续显示提示框*/
                    player.pause();
                    showMobileDataDialog();
                } else {/*如果已经确认 ，播放*/
                    player.start();
                }
            }
            break;
        }
    }

    /*注销网络广播*/
    private void unregisterNetworkReceiver() {
        if (networkReceiver != null) {
            unregisterReceiver(networkReceiver);
        }
    }

    /********* 初始化 ***************/
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        Log.v(TAG, "onConfigurationChanged oriention: " + newConfig.orientation);
        /*检测屏幕旋转，如果是横屏，适应全屏*/
        player.onDeviceConfigChanged(newConfig);
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            enterFullscreen();
        } else {
            exitFullscreen();
        }
    }

    /**
     * Views are looked up before readIntentExtras, because setupTitleBar and setupControls attach
     * listeners to them. The player is created after the URL is read, and the 6 s hide timer
     * starts at once.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);//保持屏幕常亮
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        /** 设置显示布局 */
        setContentView(R.layout.activity_simple_video_player);
        /** 设置上下文 */
        NGApplication.setCurrentContext(this);

        /** 获得屏幕高度 */
        WindowManager wm = this.getWindowManager();

        // Measured only here, so it is not updated after a rotation.
        screenHeight= getScreenHeight();

        newTimeLayout = (LinearLayout) findViewById(R.id.new_time_layout);
        currentTimeNew = (TextView) findViewById(R.id.time_current_new);
        totalTimeNew = (TextView) findViewById(R.id.time_total_new);

        pauseLayout=(RelativeLayout)findViewById(R.id.layout_pause);

        contentView=(RelativeLayout)findViewById(R.id.content_view);

        screenButton = (ImageView) findViewById(R.id.screen);
        videoView = (SurfaceView)findViewById(R.id.video_view);

        screenLayout = (RelativeLayout) findViewById(R.id.layout_screen);
        // touchView is the same view as contentView, and videoSurface is the same view as
        // videoView. Both pairs are found by the same id.
        touchView = findViewById(R.id.content_view);
        bufferingIndicator = findViewById(R.id.buffering_indicator);
        videoSurface = (SurfaceView) findViewById(R.id.video_view);
        titleBar = (RelativeLayout) findViewById(R.id.video_titleBar);
        backButton = (ImageView) findViewById(R.id.btn_back);
        titleText = (TextView) findViewById(R.id.video_titleBar_text);
        controlLayout = (LinearLayout) findViewById(R.id.layout_control);
        pauseButton = (ImageButton) findViewById(R.id.pause);
        currentTime = (TextView) findViewById(R.id.time_current);
        totalTime = (TextView) findViewById(R.id.time_total);
        progressBar = (SeekBar) findViewById(R.id.video_progress);

        /*touchView 获取触摸事件*/
        touchView.setOnClickListener(new FullscreenToggleListener(this));
        scheduleHideControls();
        readIntentExtras();/** 读取链接中的参数 */
        player = new VideoPlayerController(this, videoSurface);
        player.setCallback(new PlayerStateListener(this));

    }
    @Override
    protected void onDestroy() {
        super.onDestroy();

        Log.v("ActivityVPlayer", "onDestroy");

        // Releases the controller. Zeroing resumePosition drops the saved point.
        player.release();
        resumePosition = 0;
    }

    /*监听返回*/
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back in portrait closes the player. In landscape it only forces portrait, so the first
        // press leaves fullscreen instead of leaving the screen.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if(getResources().getConfiguration().orientation==Configuration.ORIENTATION_PORTRAIT)
            {//如果为竖屏播放时，点击退回，直接关闭
                finish();
            }
            else {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);// 竖屏
            }
        }
        return false;
    }

    @Override
    public void onPause() {
        Log.v(TAG,"onPause");

        if(player!=null)
            player.pause();
        super.onPause();
    }

    /**
     * On return from the stopped state, shows the controls, which also schedules their hiding.
     * When a player exists, it posts PlayerTickRunnable 800 ms later on a new Handler.
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        setControlsHidden(false);
        if(player!=null)
        {
            new Handler().postDelayed(new PlayerTickRunnable(this),800);
        }
    }

    @Override
    public void onResume() {

        super.onResume();
        Log.v(TAG,"onResume");
        if(player!=null) player.resumeForActivity();
    }

    @Override
    protected void onStart() {
        super.onStart();
        Log.v(TAG,"onStart");
        registerNetworkReceiver();
    }

    /*注销广播*/
    @Override
    protected void onStop() {
        super.onStop();

        unregisterNetworkReceiver();
    }


    /*********** 界面响应 *********/

    /**
     * 读取链接中的参数
     */
    private void readIntentExtras() {
        Bundle bundle = getIntent().getExtras();
        // 如果有传递参数进来，否则 bundle 为 null
        try {
            videoTitle = bundle.getString("title");
            videoUrl = bundle.getString("videoUrl");
        } catch (NullPointerException e) {
            System.out.println("NullPointerException");
        } catch (IndexOutOfBoundsException e) {
            System.out.println("IndexOutOfBoundsException");
        }
        setupTitleBar();
        setupControls();
    }

    private void setupTitleBar() {
        backButton.setOnClickListener(new OrientationClickListener(this));
        titleText.setText(videoTitle);
        titleText.setOnClickListener(new FullscreenClickListener(this));
    }


    /******* 摆放界面控件 **********/
    private void setupControls() {
        screenLayout.setOnClickListener(new OrientationToggleListener(this));
        pauseLayout.setOnClickListener(new SimplePlayPauseListener(this));
        progressBar.setOnSeekBarChangeListener( new SimpleSeekBarListener(this));
    }

    /*进入全屏*/
    private void enterFullscreen() {
        // In landscape the times move into the separate time layout and the inline labels are
        // removed with GONE.
        newTimeLayout.setVisibility(View.VISIBLE);
        currentTime.setVisibility(View.GONE);
        totalTime.setVisibility(View.GONE);
        screenButton.setImageResource(R.mipmap.backview2x);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    /**
     * Clears the fullscreen flag through the window attributes and also clears LAYOUT_NO_LIMITS.
     * The landscape time layout becomes INVISIBLE, so it keeps its space.
     */
    private void exitFullscreen() {
        newTimeLayout.setVisibility(View.INVISIBLE);
        currentTime.setVisibility(View.VISIBLE);
        totalTime.setVisibility(View.VISIBLE);
        screenButton.setImageResource(R.mipmap.vedio_button2x);
        WindowManager.LayoutParams attrs = getWindow().getAttributes();
        attrs.flags &=(~WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().setAttributes(attrs);
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
    }

    private class NetworkChangeReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            onNetworkChanged();
        }
    }

    /**
     * Reacts to connectivity broadcasts more lightly than handleNetworkState. Losing the network
     * or switching to unconfirmed mobile data pauses only if playback is running. Wi-Fi reloads
     * after an error but does not seek or start.
     */
    private void onNetworkChanged() {
        int networkType = getNetworkType();
        switch (networkType) {
            case NETWORK_NONE:
                if (player.isPlaying()){
                    player.pause();
                    Toast toast = Toast.makeText(getApplicationContext(), "网络已经中断，请检查网络", Toast.LENGTH_SHORT);
                    toast.setGravity(Gravity.BOTTOM, 0, screenHeight/ 2);
                    toast.show();
                }
                break;
            case NETWORK_WIFI:
                VideoPlayerController controller = player;
                if (VideoPlayerController.errorOccurred) controller.reload();
                break;
            case NETWORK_MOBILE:
                if (!mobileDataConfirmed && player.isPlaying()) {
                    player.pause();
                    showMobileDataDialog();
                }
                break;
        }
    }

    private void startPlayback() {
        // Resets the confirmation and displays before the source is set. A setDataSource exception
        // is printed and shown to the user, and the network policy is then skipped.
        mobileDataConfirmed = false;
        updateCurrentTime(0);
        setDuration(0);
        try {
            player.reattachSurface();
            player.setDataSource(videoUrl);
        } catch (Exception e) {
            e.printStackTrace();
            Toast toast = Toast.makeText(this, "无法播放", Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
            return;
        }
        // The network policy runs only after the source is set, and it decides whether playback
        // starts right away.
        handleNetworkState();
        scheduleHideControls();
    }

    /**
     * Updates both the portrait and landscape time labels. msec is in the same unit as the
     * progress bar, whose maximum setDuration sets.
     */
    final void updateCurrentTime(int msec) {
        currentTime.setText(formatTime(msec));
        currentTimeNew.setText(formatTime(msec));
        if (!userSeeking) {
            progressBar.setProgress(msec);
        }
    }

    private void showBuffering(boolean show) {
        if (show) {
            bufferingIndicator.setVisibility(View.VISIBLE);
        } else {
            bufferingIndicator.setVisibility(View.INVISIBLE);
        }
    }

    boolean controlsHidden = false;
    /**
     * Hiding cancels any pending auto-hide. Showing brings the bars in front of the video surface
     * and schedules hiding again, but if a hide is already pending its 6 s timer is not restarted.
     */
    void setControlsHidden(boolean hidden) {
        if (hidden) {
            titleBar.setVisibility(View.INVISIBLE);
            controlLayout.setVisibility(View.INVISIBLE);
            cancelHideControls();
        } else {
            titleBar.setVisibility(View.VISIBLE);
            controlLayout.setVisibility(View.VISIBLE);
            titleBar.bringToFront();
            controlLayout.bringToFront();
            scheduleHideControls();
        }
        controlsHidden = hidden;
    }
    /**
     * Splits milliseconds into hours, minutes and seconds. For example, 3725000 gives "01:02:05"
     * and 125000 gives "0:02:05". Under an hour, the hour is always written as a single 0.
     */
    static String formatTime(int msec) {
        int seconds = (msec / 1000) % 60;
        int minutes = (msec / (1000 * 60)) % 60;
        int hrs = msec / (1000 * 60 * 60);
        if (hrs > 0) return String.format(Locale.US, "%02d:%02d:%02d",
                hrs, minutes, seconds).toString();
        return String.format(Locale.US,"0:%02d:%02d", minutes, seconds).toString();
    }


    /**
     * Wi-Fi wins when connected. Mobile data is reported only when Wi-Fi is missing or down and a
     * mobile network is connected; anything else counts as no network.
     */
    private int getNetworkType() {
        ConnectivityManager connectivity = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo wiFiNetwork = connectivity.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        if (wiFiNetwork != null && wiFiNetwork.isConnected()) {
            return NETWORK_WIFI;
        }
        NetworkInfo mobileNetwork = connectivity.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        // 设备可能没有某种网络，此时 getNetworkInfo 返回 null
        if ((wiFiNetwork == null || wiFiNetwork.isConnected() == false) && mobileNetwork != null && mobileNetwork.isConnected()) {
            return NETWORK_MOBILE;
        }
        return NETWORK_NONE;
    }

    /**
     * Also sets the progress bar maximum to the duration in milliseconds, so progress and seek
     * values share one scale.
     */
    final void setDuration(int msec) {
        totalTime.setText(formatTime(msec));
        totalTimeNew.setText(formatTime(msec));
        progressBar.setMax(msec);
    }

    /**
     * Display height in pixels plus the navigation bar height. For example, 1794 + 126 gives 1920.
     */
    public  int getScreenHeight() {
        WindowManager wm = (WindowManager) getSystemService(WINDOW_SERVICE);
        DisplayMetrics outMetrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(outMetrics);

        return outMetrics.heightPixels + getNavigationBarHeight(this);
    }

    /**
     * Width in pixels from the default display metrics, with no navigation bar adjustment.
     */
    public int getScreenWidth() {
        WindowManager wm = (WindowManager) getSystemService(WINDOW_SERVICE);
        DisplayMetrics outMetrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(outMetrics);
        return outMetrics.widthPixels;// 屏幕宽度
    }
    /**
     * Returns 0 unless DeviceUtil.hasNavigationBar is true. The platform's "navigation_bar_height"
     * dimension is looked up by name, because getIdentifier returns 0 when it is not found.
     */
    public static int getNavigationBarHeight(Context context) {
        int result = 0;
        if (DeviceUtil.hasNavigationBar()) {
            // Counted only below API 17 or when the global "force_fsg_nav_bar" setting is
            // zero. Otherwise, or if the dimension is missing, the result is 0.
            if (Build.VERSION.SDK_INT< Build.VERSION_CODES.JELLY_BEAN_MR1|| Settings.Global.getInt(context.getContentResolver(),"force_fsg_nav_bar", 0) == 0) {
                Resources res = context.getResources();
                int resourceId = res.getIdentifier("navigation_bar_height", "dimen", "android");
                if (resourceId > 0) {
                    result = res.getDimensionPixelSize(resourceId);
                }
            }
        }
        return result;
    }
}
