/*
 * Hosts a video player screen for one course item taken from the launching intent, playing its
 * episodes one by one with portrait and landscape layouts, network-aware start and pause, and
 * casting to a device through the Lelink SDK. onCreate binds the views and then calls
 * readIntentExtras, which fills the labels, counts and episode grid. It then builds a
 * VideoPlayerController whose callback drives onPlayerStateChanged; a SurfacePrepared state leads
 * to startPlayingEpisode, which sets the data source and lets handleNetworkPlayback decide whether
 * to start. Server work goes through loaders that share one pendingRequest slot; a play-count
 * reply leads to requestComments, whose referral items fill the suggestion list, and tapping one
 * either switches the video in place or launches another screen. Cast connection results arrive as
 * messages on PlayerHandler, which swaps the on-screen cast layouts and starts remote playback.
 */
package cn.dalvotro.ngonlineapp.ui;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import cn.dalvotro.business.parser.CommentAreaInfo;
import cn.dalvotro.business.parser.ContentInfo;
import cn.dalvotro.business.parser.ContentResource;
import cn.dalvotro.business.parser.CourseAttribute;
import cn.dalvotro.business.parser.CourseInfo;
import cn.dalvotro.business.parser.UsefulRecord;
import cn.dalvotro.ngonlineapp.NGApplication;
import cn.dalvotro.ngonlineapp.R;
import cn.dalvotro.ngonlineapp.ui.lebo.ActivitySearchDevice;
import cn.dalvotro.ngonlineapp.ui.util.NetworkUtils;
import cn.dalvotro.ngonlineapp.ui.view.EpisodeGrid;
import cn.dalvotro.ngonlineapp.ui.view.LandscapeHelper;
import cn.dalvotro.ngonlineapp.ui.view.MyGridView;
import cn.dalvotro.ngonlineapp.ui.view.MyListView;
import cn.dalvotro.ngonlineapp.ui.viewitem.RelImageTextItem;

import app.http.Task;
import app.util.CountFormatter;
import app.util.DeviceUtil;
import app.util.HomeKeyListener;
import app.chapter.load.LikeLoader;
import app.chapter.load.ChannelLoader;
import app.chapter.load.PlayCountLoader;
import app.chapter.load.CommentSubmitLoader;
import app.db.DataManager;
import app.cache.store.FavoriteCache;
import app.cache.store.FavoriteRecord;
import app.cache.store.HistoryCache;
import app.cache.store.HistoryRecord;

import com.hpplay.sdk.source.api.IConnectListener;
import com.hpplay.sdk.source.api.ILelinkPlayerListener;
import com.hpplay.sdk.source.api.LelinkPlayerInfo;
import com.hpplay.sdk.source.api.LelinkSourceSDK;
import com.hpplay.sdk.source.browse.api.LelinkServiceInfo;
import com.melderio.mediaplayer.view.EpisodesWindow;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

import java.lang.ref.WeakReference;
import java.lang.reflect.Field;
import java.util.List;
import java.util.Locale;

/**
 * Many fields are package-private or public rather than private, so classes in the same package,
 * including the listeners, runnables and callbacks constructed with this activity, can reach them.
 */
public class ActivityNewVPlayer extends Activity {

    /**
     * comment in "comment" area
     */
    EditText commentEdit;
    /**
     * root layout
     */
    LinearLayout rootLayout;
    /**
     * Obtained from the application context in onCreate; its isPortrait result chooses between the
     * portrait and landscape layouts on configuration changes and decides what the back key does.
     * It is attached in onResume and detached in onPause.
     */
    LandscapeHelper orientationHelper;
    /**
     * Given its callback by initDeviceListener before register is called in onCreate; unregistered
     * in onDestroy.
     */
    private HomeKeyListener homeKeyListener;
    /**
     * The single loader slot shared by requestPlayCount, requestLike, requestComment and
     * requestComments: each one returns without starting anything while this is non-null, and
     * stores its own loader here after calling run.
     */
    Task pendingRequest = null;
    /**
     * The CourseInfo passed as the "content" extra. Its contentResources list holds the episodes
     * that episodeIndex points into, and playEpisode replaces it when a related video is played in
     * place.
     */
    CourseInfo initialVideo;
    /**
     * The video whose counts, favorite and history records are written and whose episode link
     * startCast sends. It starts as initialVideo and is replaced by playEpisode and switchVideo.
     */
    public CourseInfo currentVideo;
    /**
     * Read from the "index" extra; a value of 1 opens on episode index 1, and any other value
     * opens on index 0.
     */
    public int initialIndex;
    /**
     * contentId of the video on screen; refreshFavoriteState matches favorites against it, and the
     * loaders send it, narrowed to int for all but the channel loader.
     */
    long videoId;
    /**
     * likeRecords from the last LikeLoader; onLikeResult treats a null list as a repeated like.
     */
    private List<UsefulRecord> clipList;
    /**
     * Comments returned by CommentSubmitLoader; onCommentResult reports a null list as a failed
     * submission.
     */
    private List<CommentAreaInfo> replyList;
    /**
     * Referral items from the ChannelLoader, handed to episodeAdapter as its row list.
     */
    private List<CourseInfo> relatedVideos;
    /**
     * Shown comment count; together with playCount and likeCount it is written through
     * DataManager.updateCounts whenever one of them changes.
     */
    private long commentCount;
    private long playCount;
    private long likeCount;
    /**
     * Row list of the suggestion list, set only through EpisodeListAdapter.setEpisodes;
     * playEpisode indexes into it by tapped position.
     */
    private List<CourseInfo> episodeList;
    /**
     * Size of the current video's contentResources; the Stopped branch of onPlayerStateChanged
     * advances only while episodeIndex + 1 is below it.
     */
    int episodeCount;
    /**
     * Cleared by startPlayingEpisode. On a mobile network a false value pauses playback and shows
     * the data warning, while a true value starts playback directly.
     */
    boolean isLoadingUrl = false;
    /**
     * From the "disableFavorite" extra, default false; forwarded in LaunchOptions when a related
     * item opens another screen.
     */
    private boolean disableFavorite;
    private ContentResource currentEpisode;//current resource
    private List<FavoriteRecord> collectedList;
    /**
     * Set by refreshFavoriteState to the stored record whose content id equals videoId.
     */
    FavoriteRecord currentFavorite;//current favorite
    boolean isCollected = false;
    //show or hide reply input text
    private boolean commentBoxVisible = false;
    boolean wasFullscreen;
    CharSequence inputText;
    private String playUrl;
    boolean commentInputOpened = true;

    /**
     * Text sent as the commentary field by requestComment.
     */
    String pendingTitle;

    /**
     * cast screen ui
     */
    private RelativeLayout castLayout;
    private ImageButton castButton;
    LinearLayout connectLayout;
    private TextView deviceNameText;
    private TextView closeCastText;
    //cast success ui
    LinearLayout connectSuccessLayout;
    private TextView deviceNameSuccessText;
    private TextView changeDeviceText;
    private TextView closeCastSuccessText;

    //lebo helper
    public LelinkServiceInfo connectedDevice;
    /**
     * Held statically from getInstance() when the class loads and used to connect to the chosen
     * cast device in onActivityResult.
     */
    public static LelinkSourceSDK lelinkSdk = LelinkSourceSDK.getInstance();


    /**
     * Set when the play-count request fails with error code 1004; onRestart clears it and posts
     * NewVPlayerRunnable with a 5000 ms delay.
     */
    private boolean retryPending = false;
    /**
     * mediaplayer control ui
     */
    private ImageView backButton;
    private TextView titleBarText;
    private ImageButton pauseButton;
    /**
     * Landscape time label; currentTimeNewText is the portrait one. setCurrentTime writes both,
     * and the orientation switches decide which is visible.
     */
    TextView currentTimeText;
    private TextView totalTimeText;
    /**
     * Progress and max are both in milliseconds: setTotalTime sets the max to the duration and
     * setCurrentTime moves the thumb unless a seek is in progress.
     */
    public SeekBar progressBar;

    TextView currentTimeNewText;
    private TextView totalTimeNewText;
    /**
     * Lists related videos through episodeAdapter; rows stay empty until onCommentsLoaded supplies
     * data.
     */
    private MyListView suggestionList;
    private List<UsefulRecord> commentList;
    private EditText focusEdit;
    private EditText replyEdit;


    /**
     * Favorite icon in the landscape title area; refreshFavoriteState draws it at alpha 255 when
     * the video is collected and 90 otherwise.
     */
    ImageView favoriteButton;
    private ImageView shareButton;
    private ImageView nextButton;
    //like button
    private LinearLayout likeLayout;
    //comment button
    private LinearLayout commentLayout;
    TextView videoTitleText;
    //favorite button
    ImageView favoriteImage;
    //top layout on screen
    private RelativeLayout videoTitleLayout;
    private RelativeLayout pauseLayout;
    private RelativeLayout shareImageLayout;
    private LinearLayout inputLayout;
    private LinearLayout commentInputLayout;
    private LinearLayout shareLayout;
    private LinearLayout infoLayout1;
    private LinearLayout infoLayout2;
    private RelativeLayout screenLayout;
    private RelativeLayout nextLayout;
    private ImageView screenButton;
    private RelativeLayout titleBar;
    private LinearLayout controlLayout;
    /**
     * control layout show or hide state
     */
    boolean controlsHidden = false;
    /**
     * Shown only while the player state is Buffering; onPlayerStateChanged hides it for every
     * other state.
     */
    private View bufferingIndicator;
    private RelativeLayout placeholderLayout;
    private LinearLayout newTimeLayout;
    private SurfaceView surfaceView;
    private TextView playCountText;
    private TextView likeCountText;
    private TextView commentCountText;
    private TextView sourceText;
    private TextView episodeCountText;
    /**
     * Video container whose layout params both orientation switches overwrite with fixed sizes.
     */
    RelativeLayout contentView;
    private TextView commentTotalText;

    //episode adapter
    private EpisodeListAdapter episodeAdapter;
    //screen layout
    private LinearLayout portraitLayout;
    /**
     * Looked up with the same id as surfaceView, so both fields refer to one SurfaceView; hiding
     * it while casting hides the local video surface.
     */
    SurfaceView castVideoView;

    /**
     * Built at the end of onCreate with five share platforms; every configuration change closes
     * it.
     */
    ShareAction shareAction;
    private UMImage shareImage;
    Intent launchIntent;
    Intent searchIntent;

    /**
     * Matched in onRequestPermissionsResult.
     */
    private final int PERMISSION_REQUEST_CODE = 100;
    private FrameLayout mainFrameLayout;
    private ImageView next_icon;
    private int bottom;

    /**
     * Possible results of getNetworkType; wifi wins when both wifi and mobile are connected.
     */
    public static final int NET_NONE = 0;
    public static final int NET_WIFI = 1;
    public static final int NET_MOBILE = 2;
    /**
     * Log tag used by startCast and by PlayerHandler when a connect message throws.
     */
    private static final String TAG = "MainActivity";


    /**
     * Message codes handled by PlayerHandler; for MSG_PROGRESS, arg2 holds the position in
     * seconds.
     */
    private static final int MSG_CONNECT_FAILED = 101;
    private static final int MSG_CONNECT_SUCCESS = 102;
    private static final int MSG_PROGRESS = 103;

    /**
     * Grid helper that draws the episode buttons into episodeGrid; it is rebound whenever
     * episodeIndex or the video changes.
     */
    EpisodeGrid episodeSelector;
    TextView descriptionSingleText;
    TextView descriptionAllText;
    RelativeLayout descriptionLayout;
    ImageView unfoldButton;
    private TextView titleText;
    /**
     * Position in milliseconds to restore. It is set on a failed playback and by progress
     * messages, seeked to on wifi start and on the Playing state, and cleared once playback
     * reaches it or the activity is destroyed.
     */
    public int savedProgress = 0;
    /**
     * Play count at launch; onPlayCountResult updates the display only when the server reports a
     * larger value.
     */
    private long initialPlayCount = 0;
    /**
     * Registered in onStart and unregistered in onStop, so connectivity changes are only handled
     * while the activity is visible.
     */
    private NetworkChangeReceiver networkReceiver;
    MyGridView episodeGrid;
    private View separatorView;
    /**
     * While true, setCurrentTime updates the time labels but leaves the seek bar alone, so
     * playback ticks do not move the thumb during a drag.
     */
    boolean isSeeking;
    private int statusBarHeight;

    /**
     * Each call creates a new receiver for CONNECTIVITY_ACTION and stores it in networkReceiver so
     * that onStop can unregister that same instance.
     */
    private void registerNetworkReceiver() {
        IntentFilter filter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
        networkReceiver = new NetworkChangeReceiver();
        registerReceiver(networkReceiver, filter);
    }
    /**
     * Builds a non-cancelable dialog warning about mobile data charges, so the user has to choose
     * continue or cancel. Nothing new is built while dataWarningDialog is still set; the listeners
     * receive this activity.
     */
    private void showDataWarningDialog() {
        if (dataWarningDialog != null) {
            return;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("您目前处于数据网络，继续播放将产生流量费用")
                .setCancelable(false)
                .setPositiveButton("继续", new PlayerConfirmListener(this))
                .setNegativeButton("取消", new PlayerDialogNoopListener(this));
        dataWarningDialog = builder.create();
        dataWarningDialog.setOnDismissListener(new PlayerDismissListener(this));
        if (!dataWarningDialog.isShowing()) {
            dataWarningDialog.show();
        }
    }

    /**
     * Allows one failure toast per failure run; the Failed branch clears it after showing a toast
     * and the Playing branch sets it again.
     */
    private boolean showErrorToast = true;

    /**
     * Receives connectivity broadcasts registered in registerNetworkReceiver and hands them to
     * onNetworkChanged.
     */
    private class NetworkChangeReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            onNetworkChanged();
        }
    }

    /**
     * Created in onCreate; handles connect success, connect failure and progress messages by their
     * what code.
     */
    PlayerHandler playerHandler;

    /**
     * True while hideControlsTask is posted; it keeps scheduleHideControls from posting a second
     * copy.
     */
    private boolean hideTimerScheduled;

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == PERMISSION_REQUEST_CODE) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                //用户允许改权限，0表示允许，-1表示拒绝 PERMISSION_DENIED = -1 PERMISSION_GRANTED = 0
                searchIntent = new Intent(ActivityNewVPlayer.this, ActivitySearchDevice.class);
                startActivityForResult(searchIntent, 4561);
            } else {
                //用户不允许
                Toast.makeText(getApplicationContext(), "投屏需要获取您读取设备的权限", Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        hideKeyboard(commentEdit, ActivityNewVPlayer.this);
        setControlsHidden(false);
        if (playerController != null) {
            Handler handler = new Handler();
            handler.postDelayed(new NewVPlayerDelayedTask(this), 800);
        }

        if (retryPending) {
            retryPending = false;//如果重新请求数据，则把重试标志变为false
            Handler handler=new Handler();
            Runnable runnable = new NewVPlayerRunnable(this);
            // 延迟执行Runnable,这儿设置了5秒
            handler.postDelayed(runnable, 5000);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Log.v("ActivityVPlayer", "onDestroy");
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
            rootLayout.getViewTreeObserver().removeGlobalOnLayoutListener(layoutListener);
        } else {
            rootLayout.getViewTreeObserver().removeOnGlobalLayoutListener(layoutListener);
        }
        playerController.release();
        LelinkSourceSDK.getInstance().stopPlay();
        LelinkSourceSDK.getInstance().unBindSdk();
        connectedDevice = null;
        HomeKeyListener helper = homeKeyListener;
        if (helper != null) {
            helper.unregister();
        }
        savedProgress = 0;
        UMShareAPI.get(this).release();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (orientationHelper.isPortrait()) {
                finish();
            } else {
                orientationHelper.toPortrait();
            }
        }
        // Returns false for every key, so no key is reported as handled here. In portrait the
        // activity finishes; otherwise the orientation is restored.
        return false;
    }

    @Override
    public void onPause() {
        Log.v("ActivityVPlayer", "onPause");
        hideKeyboard(commentEdit, this);
        VideoPlayerController controller = playerController;
        if (controller != null) {
            controller.pause();
        }
        orientationHelper.detach();
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.v("ActivityVPlayer", "onResume");
        VideoPlayerController controller = playerController;
        if (controller != null && connectedDevice == null) {
            controller.resume();
        }
        orientationHelper.attach(this);
        if (connectedDevice != null) {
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
        Log.v("ActivityVPlayer", "onStart");
        registerNetworkReceiver();
    }

    /**
     * Pairs with registerNetworkReceiver; only called from onStop in this class.
     */
    private void unregisterNetworkReceiver() {
        if (networkReceiver != null) {
            unregisterReceiver(networkReceiver);
        }
    }
    @Override
    protected void onStop() {
        super.onStop();
        unregisterNetworkReceiver();
    }


    /**
     * Posts hideControlsTask to run after 6000 ms unless one is already pending.
     */
    final void scheduleHideControls() {
        if (hideTimerScheduled) {
            return;
        }
        uiHandler.postDelayed(hideControlsTask, 6000);
        hideTimerScheduled = true;
    }

    /**
     * Drops any pending hide task and clears the flag so the next scheduleHideControls posts a
     * fresh 6 s timer.
     */
    final void cancelHideControls() {
        uiHandler.removeCallbacks(hideControlsTask);
        hideTimerScheduled = false;
    }

    /**
     * Called after a data source is set, to decide whether playback may start. No network pauses
     * with a toast; mobile pauses and shows the data warning unless isLoadingUrl is set; wifi
     * reloads first if the controller's static errorOccurred flag is set, then restores
     * savedProgress and starts. Example: on wifi with savedProgress 90000, the seek bar and player
     * both move to 90000 ms before start.
     */
    final void handleNetworkPlayback() {
        int netType = getNetworkType();
        switch (netType) {
            case NET_NONE:
                playerController.pause();
                String message = "网络已经中断，请检查网络";
                Toast toast = Toast.makeText(getApplicationContext(), message, Toast.LENGTH_SHORT);
                // The toast is raised from the bottom edge by half the screen height, placing it
                // near mid-screen.
                toast.setGravity(Gravity.BOTTOM, 0, screenHeight / 2);
                toast.show();
                break;
            case NET_MOBILE:
                if (!isLoadingUrl) {
                    playerController.pause();
                    showDataWarningDialog();
                } else {
                    playerController.start();
                }
                break;
            case NET_WIFI:
                VideoPlayerController mediaPlayer2 = playerController;
                if (VideoPlayerController.errorOccurred) {
                    mediaPlayer2.reload();
                }
                if (savedProgress > 0) {
                    progressBar.setProgress(savedProgress);
                    playerController.seekTo(savedProgress);
                }
                playerController.start();
                break;
        }
    }

    /**
     * Reacts to connectivity broadcasts. Unlike handleNetworkPlayback, it only pauses when the
     * player is actually playing, and on wifi it only reloads after an error without starting
     * playback.
     */
    private void onNetworkChanged() {
        switch (getNetworkType()) {
            case NET_NONE:
                if (playerController.isPlaying()) {
                    playerController.pause();
                    String message = "网络已经中断，请检查网络";
                    Toast toast = Toast.makeText(getApplicationContext(), message, Toast.LENGTH_SHORT);
                    toast.setGravity(Gravity.BOTTOM, 0, screenHeight / 2);
                    toast.show();
                }
                break;
            case NET_MOBILE:
                if ((!isLoadingUrl) && playerController.isPlaying()) {
                    playerController.pause();
                    showDataWarningDialog();
                }
                break;
            case NET_WIFI:
                VideoPlayerController mediaPlayer2 = playerController;
                if (VideoPlayerController.errorOccurred) {
                    mediaPlayer2.reload();
                }
                break;
        }
    }

    /**
     * Checks wifi before mobile. Mobile is reported only when its NetworkInfo exists and is
     * connected; otherwise NET_NONE is returned.
     */
    private int getNetworkType() {
        ConnectivityManager connManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo mWifi = connManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        if (mWifi != null && mWifi.isConnected()) {
            return NET_WIFI;
        }
        NetworkInfo mData = connManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        if ((mWifi != null && mWifi.isConnected()) || mData == null || !mData.isConnected()) {
            return NET_NONE;
        }
        return NET_MOBILE;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        Log.v("onConfigurationChanged", "oriention:" + newConfig.orientation);
        playerController.onDeviceConfigChanged(newConfig);
        // When orientationHelper reports portrait, the portrait layout is applied; otherwise the
        // landscape one. The share board is closed afterwards in either case so it is not left
        // over the new layout.
        if (orientationHelper.isPortrait()) {
            switchToPortrait();
        } else {
            switchToLandscape();
        }
        shareAction.close();
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    private int getBottomInsetHeight() {
        DisplayMetrics dm1 = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm1);
        int visibleHeight = dm1.heightPixels;
        getWindowManager().getDefaultDisplay().getRealMetrics(dm1);
        int realHeight = dm1.heightPixels;
        if (realHeight > visibleHeight) {
            return realHeight - visibleHeight;
        }
        return 0;
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == 4561)
        {
            //解析
            LelinkServiceInfo temp = (LelinkServiceInfo) data.getParcelableExtra("mSelectInfo");
            // Only an online device is accepted; otherwise a toast says the device cannot be
            // connected.
            if (temp != null && temp.isOnLine()) {
                if (connectedDevice != null) {
                    // The old device is disconnected when its IP or its name differs from the
                    // new choice.
                    if (!temp.getIp().equals(connectedDevice.getIp()) || !temp.getName().equals(connectedDevice.getName())) {
                        boolean result = LelinkSourceSDK.getInstance().disConnect(connectedDevice);//断开连接
                        LelinkSourceSDK.getInstance().stopPlay();
                        if (result) {
                            Log.e("断开连接成功：", connectedDevice.getName() + "");
                        } else {
                            Log.e("断开连接失败：", connectedDevice.getName() + "");
                        }
                    }
                }
                // After connecting, the connecting panel shows the device name and the playback
                // controls are hidden. The local surface stays hidden until PlayerHandler receives
                // a connect success or failure message.
                connectedDevice = temp;
                lelinkSdk.connect(connectedDevice);
                connectLayout.setVisibility(View.VISIBLE);
                connectLayout.bringToFront();

                connectSuccessLayout.setVisibility(View.GONE);
                deviceNameText.setText(connectedDevice.getName());
                titleBar.setVisibility(View.VISIBLE);
                titleBar.bringToFront();
                controlLayout.setVisibility(View.INVISIBLE);

                castVideoView.setVisibility(View.GONE);

            } else {
                Toast.makeText(getApplicationContext(), "无法连接到该设备", Toast.LENGTH_SHORT).show();
            }
        } else if (resultCode == 4560) {
            // The new count is applied and stored only when it is positive; a missing extra gives
            // 0 and changes nothing.
            int num = data.getIntExtra("commment", 0);
            if (num > 0) {
                this.commentCount = num;
                String comm = CountFormatter.formatCount(commentCount);
                commentCountText.setText(comm.trim());
                commentTotalText.setText(comm.trim() + "条");
                DataManager.getInstance().updateCounts(currentVideo, playCount, this.commentCount, likeCount);
                NGApplication.contentChanged = true;
            }
        }
    }

    @Override
    protected void onCreate(Bundle b) {
        super.onCreate(b);
        //全屏不暗
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        setContentView(R.layout.activity_new_v_player);

        NGApplication.setCurrentContext(this);
        //open device listener
        LelinkSourceSDK.getInstance().setConnectListener(connectListener).setPlayListener(playerListener);
        playerHandler = new PlayerHandler(this);
        getWindowManager();
        // screenHeight includes the navigation bar height (see getScreenHeight) and later becomes
        // the landscape width of contentView.
        screenWidth = getScreenWidth();
        screenHeight = getScreenHeight();

        homeKeyListener = new HomeKeyListener(this);
        initDeviceListener();
        homeKeyListener.register();

        newTimeLayout = (LinearLayout) findViewById(R.id.new_time_layout);
        currentTimeNewText = (TextView) findViewById(R.id.time_current_new);
        totalTimeNewText = (TextView) findViewById(R.id.time_total_new);
        pauseLayout = (RelativeLayout) findViewById(R.id.layout_pause);
        //share buttons
        shareImageLayout = (RelativeLayout) findViewById(R.id.fengxiangimg_relative);
        titleText = (TextView) findViewById(R.id.text);

        descriptionLayout = (RelativeLayout) findViewById(R.id.video_description);
        unfoldButton = (ImageView) findViewById(R.id.unfold_btn);
        descriptionSingleText = (TextView) findViewById(R.id.video_description_single);
        descriptionAllText = (TextView) findViewById(R.id.video_description_all);
        descriptionLayout.setOnClickListener(clickListener);
        //play count
        playCountText = (TextView) findViewById(R.id.text2);
        //source and like count
        sourceText = (TextView) findViewById(R.id.source);
        likeCountText = (TextView) findViewById(R.id.text3);
        commentCountText = (TextView) findViewById(R.id.text4);
        //episode count and comment total count
        commentTotalText = (TextView) findViewById(R.id.text5);
        episodeCountText = (TextView) findViewById(R.id.text6);
        //favorite image
        favoriteImage = (ImageView) findViewById(R.id.img1);
        infoLayout1 = (LinearLayout) findViewById(R.id.linlayout);
        infoLayout2 = (LinearLayout) findViewById(R.id.linlayout2);

        //gridview
        //episode specific view
        episodeGrid = (MyGridView) findViewById(R.id.GV_new_test);
        episodeGrid.setSelector(new ColorDrawable(Color.TRANSPARENT));
        suggestionList = (MyListView) findViewById(R.id.sug_list);
        // comment edittext
        replyEdit = (EditText) findViewById(R.id.edtext1);

        // 获取焦点的EditText
        focusEdit = (EditText) findViewById(R.id.foucus_edit);

        // like layout bind listening time
        likeLayout = (LinearLayout) findViewById(R.id.linlayout3);
        likeLayout.setOnClickListener(clickListener);

        // comment layout bind listening time
        commentLayout = (LinearLayout) findViewById(R.id.linlayout4);
        commentLayout.setOnClickListener(clickListener);

        //root layout
        rootLayout = (LinearLayout) findViewById(R.id.layout_newV);
        initLayoutListener();

        inputLayout = (LinearLayout) findViewById(R.id.linlayout5);
        commentInputLayout = (LinearLayout) findViewById(R.id.linlayout6);
        shareLayout = (LinearLayout) findViewById(R.id.linlayout7);
        contentView = (RelativeLayout) findViewById(R.id.content_view);
        commentEdit = (EditText) findViewById(R.id.edit1);
        hintText = (TextView) findViewById(R.id.text1);
        primaryButton = (Button) findViewById(R.id.btn1);
        primaryButton.setOnClickListener(clickListener);
        shareLayout.setOnClickListener(clickListener);
        secondaryButton = (Button) findViewById(R.id.btn2);
        secondaryButton.setOnClickListener(clickListener);
        //horizontalScreen picture
        screenButton = (ImageView) findViewById(R.id.screen);
        portraitLayout = (LinearLayout) findViewById(R.id.newv_linlayout);
        castVideoView = (SurfaceView) findViewById(R.id.video_view);
        //share image
        shareIcon = (ImageView) findViewById(R.id.img_fenxiang);
        shareImageLayout.setOnClickListener(clickListener);

        orientationHelper = LandscapeHelper.getInstance(this.getApplicationContext());
        videoTitleLayout = (RelativeLayout) findViewById(R.id.video_title_Relative);
        videoTitleText = (TextView) findViewById(R.id.video_title_texts);
        favoriteButton = (ImageView) findViewById(R.id.video_title_fav);
        //background set transparency in favorite button
        favoriteButton.setAlpha(90);

        shareButton = (ImageView) findViewById(R.id.video_title_share);
        shareButton.getBackground().setAlpha(90);
        nextButton = (ImageView) findViewById(R.id.video_next);
        shareButton.setOnClickListener(clickListener);
        separatorView = findViewById(R.id.seperator_view);

        screenLayout = (RelativeLayout) findViewById(R.id.layout_screen);
        nextLayout = (RelativeLayout) findViewById(R.id.layout_next);
        nextLayout.setOnClickListener(clickListener);
        // Same id as contentView; a tap on the video area toggles the controls through
        // ControlsToggleListener.
        contentClickView = findViewById(R.id.content_view);
        bufferingIndicator = findViewById(R.id.buffering_indicator);
        surfaceView = (SurfaceView) findViewById(R.id.video_view);
        titleBar = (RelativeLayout) findViewById(R.id.video_titleBar);
        backButton = (ImageView) findViewById(R.id.btn_back);
        titleBarText = (TextView) findViewById(R.id.video_titleBar_text);
        controlLayout = (LinearLayout) findViewById(R.id.layout_control);
        pauseButton = (ImageButton) findViewById(R.id.pause);
        currentTimeText = (TextView) findViewById(R.id.time_current);
        totalTimeText = (TextView) findViewById(R.id.time_total);
        progressBar = (SeekBar) findViewById(R.id.video_progress);

        //lebo ui  开始

        castLayout = (RelativeLayout) findViewById(R.id.layout_cast_screen);
        castButton = (ImageButton) findViewById(R.id.cast_screen);
        castButton.setOnClickListener(clickListener);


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

        //lebo ui  结束

        contentClickView.setOnClickListener(new ControlsToggleListener(this));


        initSharePopup();
        // Starts the 6 s hide timer so the controls disappear if the user does not touch the
        // screen.
        scheduleHideControls();
        readIntentExtras();
        playerController = new VideoPlayerController(this, surfaceView);
        playerController.setCallback(new PlayerStateCallback(this));

        castVideoView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewSizeLayoutListener(this));

        refreshFavoriteState();

        shareAction = new ShareAction(this).setDisplayList(
                SHARE_MEDIA.SINA, SHARE_MEDIA.WEIXIN,
                SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.QQ, SHARE_MEDIA.QZONE
        )
                .setShareboardclickCallback(new ShareBoardClickListener(this));

    }

    private void initEpisodeViews() {
        // Called from readIntentExtras once episodeCount and episodeIndex are known, so the first
        // bind of the grid already marks the starting episode.
        backButton.setOnClickListener(new NewVPlayerBackClickListener(this));
        titleBarText.setOnClickListener(new NewVPlayerCloseClickListener(this));
        favoriteImage.setOnClickListener(new NewVPlayerFavoriteClickListener(this));
        episodeSelector = new EpisodeGrid(this);
        int n = episodeCount;
        episodeSelector.bind(this.episodeGrid, n, episodeIndex, episodeSelectListener, useWideGrid, initialVideo);
        videoTitleText.setOnClickListener(new NewVPlayerEpisodesClickListener(this));
    }

    /**
     * Attaches the favorite, fullscreen toggle, play/pause and seek listeners; all are built with
     * this activity.
     */
    private void initControlListeners() {
        favoriteButton.setOnClickListener(new FavoriteToggleListener(this));
        screenLayout.setOnClickListener(new PlayerControlsListener(this));
        pauseLayout.setOnClickListener(new PlayPauseListener(this));
        progressBar.setOnSeekBarChangeListener(new PlayerSeekBarListener(this));
    }


    /**
     * init share popup window ui
     */
    private void initSharePopup() {
        mainFrameLayout = (FrameLayout) findViewById(R.id.main_FrameLayout);
        //加载popupwindow的布局文件
        sharePopupView = this.getLayoutInflater().inflate(R.layout.popwindow_share, null);
        sharePopup = new PopupWindow(sharePopupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        sharePopup.setFocusable(true);
        sharePopup.setBackgroundDrawable(new BitmapDrawable());
        sharePopup.setAnimationStyle(R.style.pop_share_animation);
        Button cancelButton = (Button) sharePopupView.findViewById(R.id.pop_back);
        LinearLayout sinalang = (LinearLayout) sharePopupView.findViewById(R.id.pop_xinlang);
        LinearLayout weixin = (LinearLayout) sharePopupView.findViewById(R.id.pop_weixin);
        LinearLayout pengyouquan = (LinearLayout) sharePopupView.findViewById(R.id.pop_pengyou);
        cancelButton.setOnClickListener(clickListener);
        sinalang.setOnClickListener(clickListener);
        weixin.setOnClickListener(clickListener);
        pengyouquan.setOnClickListener(clickListener);
    }

    /**
     * screen height
     */
    public int getScreenHeight() {
        WindowManager windowManager = (WindowManager) getSystemService(WINDOW_SERVICE);
        DisplayMetrics outMetrics = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(outMetrics);
        return outMetrics.heightPixels + getNavigationBarHeight(this);
    }


    /**
     * @param context
     * @return the total height of navigation bar
     */
    public static int getNavigationBarHeight(Context context) {
        int result = 0;
        // 剩下的一些其它因素，若有虚拟导航键时，你还要判断一下它是否开启了
        if (DeviceUtil.hasNavigationBar()
                && (Build.VERSION.SDK_INT < 17 || Settings.Global.getInt(context.getContentResolver(), "force_fsg_nav_bar", 0) == 0)) {
            Resources res = context.getResources();
            int resourceId = res.getIdentifier("navigation_bar_height", "dimen", "android");
            //获取虚拟导航键高度
            if (resourceId > 0) {
                result = res.getDimensionPixelSize(resourceId);
            }
        }
        return result;
    }

    /**
     * screen width
     */
    public int getScreenWidth() {
        WindowManager wm = (WindowManager) this.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics outMetrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(outMetrics);
        return outMetrics.widthPixels;
    }

    /**
     * Reads the status bar dimension id by reflection on the internal R$dimen class and converts
     * it to pixels. Any exception is printed and 0 is returned.
     */
    public static int getStatusBarHeight(Context context) {
        int result = 0;
        try {
            Class c = Class.forName("com.android.internal.R$dimen");
            Object obj = c.newInstance();
            Field field = c.getField("status_bar_height");
            int x = Integer.parseInt(field.get(obj).toString());
            result = context.getResources().getDimensionPixelSize(x);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Must run after rootLayout is found; it also caches the status bar height before the listener
     * is added.
     */
    private void initLayoutListener() {
        statusBarHeight = getStatusBarHeight(getApplicationContext());
        rootLayout.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
    }

    /**
     * Kept in a field because onDestroy must remove this exact instance from the view tree
     * observer.
     */
    private ViewTreeObserver.OnGlobalLayoutListener layoutListener = new KeyboardVisibilityListener(this);

    /**
     * showCommentInput removes this watcher before adding it again, so repeated calls leave one
     * copy attached.
     */
    private TextWatcher commentWatcher = new NewCommentTextWatcher(this);

    int lastReadPosition;

    /**
     * switching to portrait
     */
    final void switchToPortrait() {
        new EpisodesWindow(this).closeEposodes();
        newTimeLayout.setVisibility(View.VISIBLE);
        currentTimeText.setVisibility(View.GONE);
        totalTimeText.setVisibility(View.GONE);
        screenButton.setImageResource(R.mipmap.vedio_button2x);
        nextLayout.setVisibility(View.GONE);
        videoTitleLayout.setVisibility(View.GONE);

        portraitLayout.setVisibility(View.VISIBLE);

        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        WindowManager.LayoutParams attrs = getWindow().getAttributes();
        // Clears only the fullscreen bit and keeps the other window flags.
        attrs.flags &= (~WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().setAttributes(attrs);
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);

        LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) contentView.getLayoutParams(); //取控件当前的布局参数
        linearParams.height = portraitHeight;
        linearParams.width = portraitWidth;
        contentView.setLayoutParams(linearParams); //使设置好的布局参数应用到控件

    }

    /**
     * screenHeight includes the navigation bar. Landscape uses these portrait-measured values
     * swapped, height becoming width.
     */
    int screenHeight, screenWidth, portraitHeight, portraitWidth;
    /**
     * True for contentInnerType 3 or 14, which switches the episode grid from five columns to two;
     * also passed to every EpisodeGrid.bind call.
     */
    boolean useWideGrid;

    /**
     * switching to landscape
     */
    final void switchToLandscape() {
        newTimeLayout.setVisibility(View.INVISIBLE);
        currentTimeText.setVisibility(View.VISIBLE);
        totalTimeText.setVisibility(View.VISIBLE);
        screenButton.setImageResource(R.mipmap.backview2x);
        nextLayout.setVisibility(View.VISIBLE);
        videoTitleLayout.setVisibility(View.VISIBLE);
        portraitLayout.setVisibility(View.GONE);

        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) contentView.getLayoutParams(); //取控件当前的布局参数
        linearParams.height = screenWidth;
        linearParams.width = screenHeight;
        contentView.setLayoutParams(linearParams); //使设置好的布局参数应用到控件

    }

    /**
     * Marks the comment box visible and focused, shows it and moves focus to its edit text.
     */
    final void showCommentInput() {
        commentBoxVisible = true;
        commentFocused = true;
        commentInputLayout.setVisibility(View.VISIBLE);
        commentEdit.requestFocus();
        commentEdit.removeTextChangedListener(commentWatcher);
        commentEdit.addTextChangedListener(commentWatcher);
    }

    /**
     * Hides the box and resets the hint and text, so the next open starts empty.
     */
    final void hideCommentInput() {
        commentBoxVisible = false;
        commentInputLayout.setVisibility(View.GONE);
        commentEdit.setHint("说点什么吧");
        commentEdit.setText("");
    }

    private View contentClickView;
    /**
     * Ensures one history record per video; playEpisode clears it when another video starts.
     */
    boolean historyRecorded = false;

    /**
     * Reads the extras, then fills the title, description, counts and episode count and wires the
     * list and controls. A NullPointerException or IndexOutOfBoundsException inside the try is
     * only printed.
     */
    private void readIntentExtras() {
        Intent intent = getIntent();
        Bundle extras = intent.getExtras();
        try {
            //can not add favorite
            disableFavorite = extras.getBoolean("disableFavorite", false);
            initialIndex = extras.getInt("index");
            initialVideo = (CourseInfo) intent.getSerializableExtra("content");
            System.out.println(" " + initialVideo);
            videoId = initialVideo.contentId;
            currentVideo = initialVideo;
            episodeCount = (initialVideo.contentResources).size();
        } catch (NullPointerException e) {
            System.out.println("NullPointerException");
        } catch (IndexOutOfBoundsException e) {
            System.out.println("IndexOutOfBoundsException");
        }
        // Example: an "index" extra of 1 opens on the second episode; 0, 2 or a missing extra open
        // on the first.
        if (initialIndex == 1) {
            this.episodeIndex = 1;
        } else {
            this.episodeIndex = 0;
        }
        int targetId = initialVideo.contentInnerType;
        // Inner types 3 and 14 use a two-column grid with 5 px spacing; all others use five
        // columns.
        if (targetId == 3 || targetId == 14) {
            useWideGrid = true;
            episodeGrid.setNumColumns(2);
            episodeGrid.setHorizontalSpacing(5);
        } else {
            episodeGrid.setNumColumns(5);

        }
        // 标题
        titleText.setText(initialVideo.contentName);
        String introduce = initialVideo.contentDesc;
        if (introduce == null || introduce.isEmpty()) {
            descriptionLayout.setVisibility(View.GONE);
        } else {
            descriptionLayout.setVisibility(View.VISIBLE);
            descriptionSingleText.setText(initialVideo.contentDesc);
            descriptionAllText.setText(initialVideo.contentDesc);
            // Posted to the view so the task runs from the UI message queue after the description
            // text has been set.
            descriptionSingleText.post(new VideoDescriptionLayoutTask(this));
        }

        // 播放量
        this.initialPlayCount = initialVideo.attentionDegree;
        String play = CountFormatter.formatCount(initialPlayCount);
        playCountText.setText("播放: " + play);
        // 点赞数
        String like = CountFormatter.formatCount(initialVideo.helpfulCount);
        likeCountText.setText(like.trim());
        // 评论数
        String comnt = CountFormatter.formatCount(initialVideo.commentsNum);
        commentCountText.setText(comnt.trim());
        commentTotalText.setText(comnt.trim() + " 条");
        // 集数
        episodeCountText.setText("共 " + this.episodeCount + " 集");

        this.commentCount = initialVideo.commentsNum;
        this.playCount = initialVideo.attentionDegree;
        this.likeCount = initialVideo.helpfulCount;

        // NewVPlayerRunnable runs 5000 ms after the screen is filled.
        Handler handler5 = new Handler();
        // 延迟执行Runnable
        handler5.postDelayed(new NewVPlayerRunnable(this), 5000);
        // The adapter starts with no rows, because episodeList is null until onCommentsLoaded sets
        // it.
        episodeAdapter = new EpisodeListAdapter();
        suggestionList.setAdapter(this.episodeAdapter);
        initEpisodeViews();
        initControlListeners();
    }

    /**
     * Sets the home key callback; onCreate calls this before register.
     */
    private void initDeviceListener() {
        homeKeyListener.setCallback(new NewVPlayerControlListener(this));
    }

    /**
     * activate and deactivate controller view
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
     * Maps each controller state to the UI. SurfacePrepared starts the current episode and returns
     * before any button or buffering update.
     */
    final void onPlayerStateChanged() {
        Log.v("ActivityVPlayer", "playerStateChange " + playerController.getState());
        if (playerController.getState() == VideoPlayerController.PlayerState.SurfacePrepared) {
            startPlayingEpisode();
            return;
        }
        if (playerController.isPlaying()) {
            // The play/pause icon follows isPlaying for every state except SurfacePrepared.
            pauseButton.setBackgroundResource(R.mipmap.vedio_pause2x);
        } else {
            pauseButton.setBackgroundResource(R.mipmap.vedio_play2x);
        }
        switch (playerController.getState()) {
            case Buffering:
                setBufferingVisible(true);
                break;
            case Failed:
                // On failure savedProgress takes the controller's getCurrentPosition() value. It is
                // seeked to after the reload below, and again on the next Playing state.
                savedProgress = playerController.getCurrentPosition();
                if (NetworkUtils.isNetworkAvailable(this)) {
                    playerController.reload();
                }
                int state = getNetworkType();
                if (state == 0) {
                    if (showErrorToast) {
                        showErrorToast = false;
                        Toast toast = Toast.makeText(this, "网络已经中断，请检查网络", Toast.LENGTH_SHORT);
                        toast.setGravity(Gravity.CENTER, 0, 0);
                        toast.show();
                    }
                } else if (showErrorToast) {
                    showErrorToast = false;
                    Toast toast = Toast.makeText(this, "无法播放", Toast.LENGTH_SHORT);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();
                }
                if (savedProgress > 0) {
                    progressBar.setProgress(savedProgress);
                    playerController.seekTo(savedProgress);
                }
                break;
            case Playing:
                showErrorToast = true;
                if (savedProgress > 0) {
                    progressBar.setProgress(savedProgress);
                    playerController.seekTo(savedProgress);
                }
                // savedProgress is cleared once the reported position reaches it. A value beyond
                // the position is kept, so it is seeked to again on later Playing states.
                if (playerController.getCurrentPosition() >= savedProgress) {
                    savedProgress = 0;
                }
                this.recordWatchHistory();
                break;
            // Example: with 3 episodes, finishing index 1 moves to index 2, rebinds the grid and
            // plays it; finishing index 2 only resets the time display to 0.
            case Stopped:
                if (episodeIndex + 1 < episodeCount) {
                    episodeIndex++;
                    episodeSelector.bind(episodeGrid, episodeCount, episodeIndex, episodeSelectListener, useWideGrid, initialVideo);
                    startPlayingEpisode();
                } else {
                    setCurrentTime(0);
                }
                break;
            default:
                break;
        }
        // Any state other than Buffering hides the spinner, including the Failed, Playing and
        // Stopped cases above.
        if (playerController.getState() != VideoPlayerController.PlayerState.Buffering) {
            setBufferingVisible(false);
        }
    }

    /**
     * Posted by scheduleHideControls and removed by cancelHideControls through uiHandler.
     */
    private Runnable hideControlsTask = new NewVPlayerHideControlsRunnable(this);

    private Handler uiHandler = new Handler();

    /**
     * Reads from initialVideo, which playEpisode sets to the same object as currentVideo when a
     * related video is played in place.
     */
    private ContentResource getCurrentEpisode() {
        return initialVideo.contentResources.get(this.episodeIndex);
    }

    /**
     * Resets isLoadingUrl, updates the episode and source labels, zeroes both time displays and
     * points the player at the episode link; an exception there is only printed.
     * handleNetworkPlayback then decides whether playback starts.
     */
    final void startPlayingEpisode() {
        isLoadingUrl = false;
        ContentResource episode = getCurrentEpisode();
        titleBarText.setText(episode.resourceName);//title bar
        if (!episode.resourceSource.isEmpty()) {
            sourceText.setText("来源: " + episode.resourceSource);
        } else {
            sourceText.setText("");
        }
        //change the title as the episode change
        titleText.setText(initialVideo.contentName);
        setCurrentTime(0);
        setTotalTime(0);
        try {
            playerController.reattachSurface();
            playerController.setDataSource(episode.resourceLink);
        } catch (Exception e) {
            e.printStackTrace();
        }
        handleNetworkPlayback();
        scheduleHideControls();
    }

    private void setBufferingVisible(boolean visible) {
        if (visible) {
            bufferingIndicator.setVisibility(View.VISIBLE);
        } else {
            bufferingIndicator.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Loads all favorite records and stops at the first whose content id equals videoId, marking
     * the video collected. Each non-matching record before it sets the not-collected look.
     * Example: records [A, B] with videoId equal to B's id mark not collected, then collected. A
     * null or empty list returns without touching the icons.
     */
    final void refreshFavoriteState() {
        collectedList = FavoriteCache.load().getAll();
        if (collectedList == null || collectedList.size() == 0) {
            return;
        }
        for (int i = 0; i < collectedList.size(); i++) {
            FavoriteRecord mine = collectedList.get(i);
            if (mine.content.contentId == videoId) {
                favoriteImage.setImageResource(R.mipmap.vedio_collected_2x);
                favoriteButton.setImageResource(R.mipmap.vedio_collected_2x);
                favoriteButton.setAlpha(255);
                isCollected = true;
                currentFavorite = mine;
                break;
            } else {
                isCollected = false;
                favoriteImage.setImageResource(R.mipmap.vedio_collect2x);
                favoriteButton.setImageResource(R.mipmap.vedio_cross_collect2x);
                favoriteButton.setAlpha(90);
            }
        }
    }


    /**
     * Hides the soft keyboard for the window the edit text is attached to.
     */
    public static void hideKeyboard(EditText mEditText, Context context) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(mEditText.getWindowToken(), 0);
    }

    /**
     * Plays the episode at index of the current video. Picking the one already playing does
     * nothing; updateGrid also rebinds the inline grid.
     */
    final void selectEpisode(int index, boolean updateGrid) {
        // Picking the episode already playing returns here, before any rebind or restart.
        if (episodeIndex == index) {
            return;
        }
        episodeIndex = index;
        if (updateGrid) {
            episodeSelector.bind(episodeGrid, episodeCount, episodeIndex, episodeSelectListener, useWideGrid, initialVideo);
        }
        startPlayingEpisode();
    }

    /**
     * Plays the related video at position in episodeList. If its first resource has resourceKind
     * 3, the video is switched in place at episode 0 and playback restarts. Any other kind opens
     * another screen through ContentLauncher with episode index 0. A video with no resources only
     * gets a toast, and exceptions are printed.
     */
    void playEpisode(int position) {
        try {
            if (episodeList.get(position).contentResources == null) {
                Toast toast = Toast.makeText(this, "没有资源", Toast.LENGTH_SHORT);
                toast.setGravity(Gravity.BOTTOM, 0, screenHeight / 2);
                toast.show();
            } else {
                CourseInfo course = episodeList.get(position);
                ContentResource episode = course.contentResources.get(0);
                if (episode.resourceKind == 3) {
                    currentVideo = course;
                    this.initialVideo = currentVideo;
                    this.episodeIndex = 0;
                    // Cleared so the new video gets its own history entry on its first Playing
                    // state.
                    historyRecorded = false;
                    switchVideo(episodeList, position);
                    setCurrentTime(0);
                    setTotalTime(0);
                    playerController.reattachSurface();
                    playerController.setDataSource(episode.resourceLink);
                    handleNetworkPlayback();
                    scheduleHideControls();
                } else {
                    LaunchOptions options = new LaunchOptions();
                    options.disableFavorite = disableFavorite;
                    options.index = 0;
                    ContentLauncher.launchByType(ActivityNewVPlayer.this, course, options);
                }

            }
        } catch (Exception e3) {
            e3.printStackTrace();
        }
    }

    /**
     * Takes milliseconds and writes both the landscape and portrait labels.
     */
    final void setCurrentTime(int millis) {
        currentTimeText.setText(formatTime(millis));
        currentTimeNewText.setText(formatTime(millis));
        if (!isSeeking) {
            progressBar.setProgress(millis);
        }
    }

    /**
     * Example: a 5,400,000 ms duration shows "01:30:00" and becomes the seek bar max.
     */
    final void setTotalTime(int millis) {
        totalTimeText.setText(formatTime(millis));
        totalTimeNewText.setText(formatTime(millis));
        progressBar.setMax(millis);
    }

    /**
     * Adds one history record per video, stamped with the current time; later calls return until
     * historyRecorded is cleared.
     */
    private void recordWatchHistory() {
        if (historyRecorded) {
            return;
        }
        historyRecorded = true;
        HistoryRecord record = new HistoryRecord();
        record.content = currentVideo;
        record.modifyTime = System.currentTimeMillis();
        HistoryCache.load().put(record);
    }

    /**
     * Converts milliseconds to h:mm:ss. At one hour or more the hour has two digits, otherwise a
     * single "0". Example: 75,000 gives "0:01:15" and 3,725,000 gives "01:02:05". Locale.US keeps
     * ASCII digits.
     */
    static String formatTime(int millis) {
        int second = millis / 1000;
        int seconds = second % 60;
        int minutes = second / 60 % 60;
        int hours = second / 3600;
        String s_hour = "0";
        if (hours > 0) {
            return String.format(Locale.US, "%02d:%02d:%02d", hours, minutes, seconds).toString();
        } else {
            return String.format(Locale.US, s_hour + ":%02d:%02d", minutes, seconds).toString();
        }
    }

    /**
     * Stores currentVideo as a favorite with the current time as its modify time.
     */
    final void addToFavorites() {
        FavoriteRecord record = new FavoriteRecord();
        record.content = currentVideo;
        record.modifyTime = System.currentTimeMillis();
        FavoriteCache.load().put(record);
    }

    /**
     * Requests the server play count for videoId; the listener is built with this activity.
     */
    final void requestPlayCount() {
        if (pendingRequest != null) {
            return;
        }
        PlayCountLoader playCountLoader = new PlayCountLoader();
        playCountLoader.contentId = (int) videoId;
        playCountLoader.setListener(new PlayerDetailCallback(this));
        playCountLoader.run();
        pendingRequest = playCountLoader;
    }

    /**
     * request like
     */
    final void requestLike() {
        if (pendingRequest != null) {
            return;
        }
        LikeLoader likeLoader = new LikeLoader();
        likeLoader.contentId = (int) videoId;
        likeLoader.usefulType = 0;
        likeLoader.commentId = 0;
        likeLoader.setListener(new PlayerRequestCallback(this));
        likeLoader.run();
        pendingRequest = likeLoader;
    }

    /**
     * Submits pendingTitle as a top-level comment (parentCommentId 0), together with the
     * coordinates held statically by MainActivity.
     */
    final void requestComment() {
        if (pendingRequest != null) {
            return;
        }
        CommentSubmitLoader commentLoader = new CommentSubmitLoader();

        commentLoader.contentId = (int) videoId;
        commentLoader.parentCommentId = 0;
        commentLoader.commentary = pendingTitle;
        commentLoader.longitude = MainActivity.longitude;
        commentLoader.latitude = MainActivity.latitude;
        commentLoader.setListener(new VideoRequestCallback(this));
        commentLoader.run();
        pendingRequest = commentLoader;
    }

    /**
     * A toast asks for a device when none is connected. If isCastResumePending is set, the flag is
     * cleared and the SDK resumes the paused cast. Otherwise the current episode's link is sent to
     * the connected device as network video.
     */
    void startCast() {
        if (connectedDevice == null) {
            Toast toast = Toast.makeText(this.getApplicationContext(), "请选接设备", Toast.LENGTH_SHORT);
            toast.show();
            return;
        }
        if (isCastResumePending) {
            isCastResumePending = false;
            LelinkSourceSDK.getInstance().resume();
            return;
        }

        String url = currentVideo.contentResources.get(episodeIndex).resourceLink;
        String encodeURL = Uri.encode(url, "-![.:/,%?&=]");
        String type = "NetVideo";
        Log.i(TAG, "start play url:" + url + " type:" + type);
        LelinkPlayerInfo lelinkPlayerInfo = new LelinkPlayerInfo();
        lelinkPlayerInfo.setUrl(encodeURL);
        lelinkPlayerInfo.setLoopMode(0);
        lelinkPlayerInfo.setType(102);
        lelinkPlayerInfo.setLelinkServiceInfo(connectedDevice);
        LelinkSourceSDK.getInstance().startPlayMedia(lelinkPlayerInfo);
    }

    /**
     * Shared with showDataWarningDialog, which returns early while this is set.
     */
    AlertDialog dataWarningDialog;
    VideoPlayerController playerController;

    /**
     * When set, the next startCast resumes the cast instead of starting it again.
     */
    boolean isCastResumePending;

    /**
     * lelink event
     */
    IConnectListener connectListener = new CastConnectListener(this);
    ILelinkPlayerListener playerListener = new LelinkPlayerListener(this);




    /**
     * Handles a comment submission. Error 1004 returns silently and 2001 shows the server's
     * message; otherwise a null list reports failure. On success the input is hidden and cleared,
     * the current commentCount is shown, and the counts are stored.
     */
    public void onCommentResult(CommentSubmitLoader loader) {
        replyList = loader.comments;
        if (loader.getError() != null) {
            Log.e("op", loader.getError().toString());
            if (loader.getError().getCode() == 1004) {
                return;
            }
            if (loader.getError().getCode() == 2001) {
                Toast mToast = Toast.makeText(this, loader.getError().getMessage(), Toast.LENGTH_SHORT);
                mToast.setGravity(android.view.Gravity.BOTTOM, 0, screenHeight / 2);
                mToast.show();
                hideKeyboard(commentEdit, this);
                return;
            }
        }
        if (replyList == null) {
            Toast mToast = Toast.makeText(this, "评论失败", Toast.LENGTH_SHORT);
            mToast.setGravity(android.view.Gravity.BOTTOM, 0, screenHeight / 2);
            mToast.show();
            hideKeyboard(commentEdit, this);

        } else {
            commentInputLayout.setVisibility(View.GONE);
            replyEdit.setText("");
            commentEdit.setText("");
            String countText = CountFormatter.formatCount(commentCount);
            commentCountText.setText(countText);
            commentTotalText.setText(countText + " 条");
            Toast mToast = Toast.makeText(this, "评论已提交，等待审核中", Toast.LENGTH_SHORT);
            mToast.setGravity(android.view.Gravity.BOTTOM, 0, screenHeight / 2);
            mToast.show();
            hideKeyboard(commentEdit, this);
            DataManager.getInstance().updateCounts(currentVideo, playCount, commentCount, likeCount);
            NGApplication.contentChanged = true;
        }
    }

    /**
     * Any error other than code 2003 is reported as a network problem before the list is checked.
     */
    public void onLikeResult(LikeLoader loader) {
        clipList = loader.likeRecords;
        if (loader.getError() != null && loader.getError().getCode() != 2003) {
            Log.e("op", loader.getError().toString());
            Toast mToast = Toast.makeText(this, "网络不给力", Toast.LENGTH_SHORT);
            mToast.setGravity(android.view.Gravity.BOTTOM, 0, screenHeight / 2);
            mToast.show();
            return;
        }
        // A null category list, with no error or with the server's 2003 reply, is reported as
        // "already liked".
        if (clipList == null) {
            Toast mToast = Toast.makeText(this, "您已经赞过", Toast.LENGTH_SHORT);
            mToast.setGravity(android.view.Gravity.BOTTOM, 0, screenHeight / 2);
            mToast.show();
            return;
        }
        // Computed from initialVideo's stored count, not from likeCount, so 41 becomes 42 and a
        // second success would show 42 again.
        this.likeCount = initialVideo.helpfulCount + 1;
        String likeNum = CountFormatter.formatCount(likeCount);
        likeCountText.setText(likeNum);
        Toast mToast = Toast.makeText(this, "点赞成功", Toast.LENGTH_SHORT);
        mToast.setGravity(android.view.Gravity.BOTTOM, 0, screenHeight / 2);
        mToast.show();
        DataManager.getInstance().updateCounts(currentVideo, playCount, commentCount, likeCount);
        NGApplication.contentChanged = true;
    }

    /**
     * On error 1004 it starts requestComments, marks retryPending and asks for the play count
     * again. Otherwise a server count above initialPlayCount is shown and stored; for example, 125
     * against 120 updates the display while 110 is ignored. The referral list is requested
     * afterwards.
     */
    public void onPlayCountResult(PlayCountLoader loader) {
        if (loader.getError() != null) {
            if (loader.getError().getCode() == 1004) {
                requestComments();
                retryPending = true;
                this.requestPlayCount();
                return;
            }
        }
        int count = loader.attentionDegree;
        if (count > initialPlayCount) {
            //需要刷新对应的播放量
            playCount = count;
            String playNum = CountFormatter.formatCount(playCount);
            playCountText.setText("播放: " + playNum);
            DataManager.getInstance().updateCounts(currentVideo, playCount, commentCount, likeCount);
            NGApplication.contentChanged = true;
        }
        requestComments();
    }

    /**
     * Set by showCommentInput.
     */
    boolean commentFocused = false;

    /**
     * Holds the activity through a WeakReference and ignores messages once it has been collected.
     * As a non-static inner class it also uses the outer fields directly, as the connect-success
     * branch does.
     */
    class PlayerHandler extends Handler {
        private WeakReference<ActivityNewVPlayer> activityRef;
        PlayerHandler(ActivityNewVPlayer activityNewVPlayer) {
            activityRef = new WeakReference<>(activityNewVPlayer);
        }
        @Override
        public void handleMessage(Message msg) {
            ActivityNewVPlayer activity = activityRef.get();
            if (activity == null) {
                return;
            }

            switch (msg.what) {
                // arg1 picks the label in the toast: 1 shows Lelink, 3 DLNA, 5 NEW_LELINK, and any
                // other value IM.
                case MSG_CONNECT_SUCCESS:
                    try {
                        if (msg.obj != null) {
                            LelinkServiceInfo selectInfo = (LelinkServiceInfo) msg.obj;
                            String mode = "IM";
                            if (msg.arg1 == 1) {
                                mode = "Lelink";
                            } else if (msg.arg1 == 3) {
                                mode = "DLNA";
                            } else if (msg.arg1 == 5) {
                                mode = "NEW_LELINK";
                            }
                            String tips = mode + "  " + selectInfo.getName() + "连接成功";
                            Toast.makeText(activity, tips, Toast.LENGTH_SHORT).show();

                            // On success the local surface is hidden and the controls stay up with
                            // no hide timer. The panel switches to the connected layout, the
                            // device is stored and casting starts.
                            castVideoView.setVisibility(View.GONE);
                            playerController.reattachSurface();
                            titleBar.setVisibility(View.VISIBLE);
                            titleBar.bringToFront();
                            controlLayout.setVisibility(View.VISIBLE);
                            controlLayout.bringToFront();
                            cancelHideControls();

                            connectLayout.setVisibility(View.GONE);
                            connectSuccessLayout.setVisibility(View.VISIBLE);
                            deviceNameSuccessText.setText(selectInfo.getName());

                            activity.connectedDevice = selectInfo;
                            startCast();

                        }
                    } catch (Exception e) {
                        Log.w(TAG, e);
                    }
                    break;
                case MSG_CONNECT_FAILED:
                    // The device is always cleared; the surface is restored and the panel hidden
                    // only when the message carries text to show.
                    activity.connectedDevice = null;
                    if (msg.obj != null) {
                        Toast.makeText(activity, msg.obj.toString(), Toast.LENGTH_SHORT).show();

                        connectLayout.setVisibility(View.GONE);
                        castVideoView.setVisibility(View.VISIBLE);
                    }
                    break;
                case MSG_PROGRESS:
                    // arg2 arrives in seconds; for example 42 becomes 42000 ms. Zero leaves the
                    // time display unchanged.
                    savedProgress = msg.arg2 * 1000;
                    if (savedProgress > 0) {
                        setCurrentTime(savedProgress);
                    }
                    break;
                default:
                    break;
            }
            super.handleMessage(msg);
        }
    }

    PopupWindow sharePopup;
    private View sharePopupView;
    TextView hintText;

    Button primaryButton;
    private Button secondaryButton;
    /**
     * Index into initialVideo.contentResources; the Stopped state advances it, selectEpisode sets
     * it and playEpisode resets it to 0.
     */
    public int episodeIndex;
    private ImageView shareIcon;

    /**
     * One listener shared by the like, comment, share, cast and popup views, all wired in onCreate
     * and initSharePopup.
     */
    private View.OnClickListener clickListener = new PlayerClickListener(this);
    /**
     * episode select listener
     */
    EpisodesWindow.onPopClickListener popClickListener = new EpisodeSelectListener(this);

    /**
     * select listener
     */
    EpisodeGrid.EpisodeSelectCallback episodeSelectListener = new PlayerEpisodeCallback(this);

    /**
     * Replaces the suggestion list rows with the loaded referral items and redraws the list.
     */
    void onCommentsLoaded(ChannelLoader loader) {
        relatedVideos = loader.referralItems;
        episodeAdapter.setEpisodes(relatedVideos);
        episodeAdapter.notifyDataSetChanged();
    }

    /**
     * Asks for referral items 0 to 10 for videoId; returns without a request while another loader
     * is pending.
     */
    private void requestComments() {
        if (pendingRequest != null) {
            return;
        }
        ChannelLoader channelLoader = new ChannelLoader();
        channelLoader.contentId = videoId;
        channelLoader.start = 0;
        channelLoader.end = 10;
        channelLoader.setListener(new PlayerHistoryCallback(this));
        channelLoader.run();
        pendingRequest = channelLoader;
    }

    /**
     * Switches the labels and counts to the item at position and uses its first resource for the
     * title bar and source. It then rebinds the grid with the current episodeIndex, rechecks the
     * favorite state and posts NewVPlayerRunnable 5000 ms later.
     */
    private void switchVideo(List<CourseInfo> data, int position) {
        currentVideo = data.get(position);
        this.videoId = data.get(position).contentId;
        this.episodeCount = data.get(position).contentResources.size();
        ContentResource episode = data.get(position).contentResources.get(0);
        titleBarText.setText(episode.resourceName);
        String introduce = currentVideo.contentDesc;
        if (introduce == null || introduce.isEmpty()) {
            descriptionLayout.setVisibility(View.GONE);
        } else {
            descriptionLayout.setVisibility(View.VISIBLE);
            descriptionSingleText.setText(currentVideo.contentDesc);
            descriptionAllText.setText(currentVideo.contentDesc);
            descriptionSingleText.post(new VideoDescriptionLayoutTask(this));
        }
        titleText.setText(initialVideo.contentName);

        String playNum = CountFormatter.formatCount(data.get(position).attentionDegree);
        playCountText.setText("播放: " + playNum);
        if (!episode.resourceSource.isEmpty()) {
            sourceText.setText("来源: " + episode.resourceSource);
        } else {
            sourceText.setText("");
        }

        // 点赞
        String likeNum = CountFormatter.formatCount(data.get(position).helpfulCount);
        likeCountText.setText(likeNum.trim());

        String commentNum = CountFormatter.formatCount(data.get(position).commentsNum);
        commentCountText.setText(commentNum.trim());
        commentTotalText.setText(commentNum.trim() + " 条");
        episodeCountText.setText("共 " + data.get(position).contentResources.size() + " 集");

        // 评论
        this.commentCount = data.get(position).commentsNum;
        this.playCount = data.get(position).attentionDegree;
        this.likeCount = data.get(position).helpfulCount;
        episodeSelector.bind(episodeGrid, episodeCount, episodeIndex, episodeSelectListener, useWideGrid, initialVideo);
        refreshFavoriteState();
        Handler handler3 = new Handler();
        // 延迟执行Runnable
        handler3.postDelayed(new NewVPlayerRunnable(this), 5000);
    }


    /**
     * Row adapter over the outer episodeList; getItem and getItemId both return the position.
     */
    public class EpisodeListAdapter extends BaseAdapter {
        final ActivityNewVPlayer activity = ActivityNewVPlayer.this;

        public void setEpisodes(List<CourseInfo> list) {
            episodeList = list;
        }

        @Override
        public int getCount() {
            if (episodeList == null) {
                return 0;
            }
            return episodeList.size();
        }

        @Override
        public Object getItem(int position) {
            return position;
        }

        /**
         * Holds the row views so a recycled row skips the findViewById lookups.
         */
        public class EpisodeViewHolder extends RelImageTextItem {
            public LinearLayout itemLayout;
            public ImageView iconView;
            public TextView titleView;
            public TextView subtitleView;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            EpisodeViewHolder holder;
            if (convertView == null) {
                holder = new EpisodeViewHolder();
                convertView = getLayoutInflater().inflate(R.layout.list_item_rel_image_text, null);
                holder.itemLayout = (LinearLayout) convertView.findViewById(R.id.linear);
                holder.iconView = (ImageView) convertView.findViewById(R.id.icon);

                holder.titleView = (TextView) convertView.findViewById(R.id.text);
                holder.subtitleView = (TextView) convertView.findViewById(R.id.text2);
                convertView.setTag(holder);
            } else {
                holder = (EpisodeViewHolder) convertView.getTag();
            }
            CourseInfo info = episodeList.get(position);
            DisplayImageOptions options = new DisplayImageOptions.Builder().
                    showImageForEmptyUri(R.drawable.favorite_default)
                    .showImageOnLoading(R.drawable.favorite_default)
                    .showImageOnFail(R.drawable.favorite_default)
                    .cacheInMemory()
                    .cacheOnDisc()
                    .build();

            ImageLoader.getInstance().displayImage(info.contentIcon, holder.iconView, options);
            holder.titleView.setText(info.contentName);
            List<CourseAttribute> attrs = info.contentAttrs;
            if (attrs != null && attrs.size() != 0) {
                CourseAttribute attr = attrs.get(0);
                String mValue = attr.attrValue;
                if (mValue == null || "".equals(mValue)) {
                    holder.subtitleView.setVisibility(View.INVISIBLE);
                } else {
                    holder.subtitleView.setVisibility(View.VISIBLE);
                    // Example: attrZhName "Level" with attrValue "2" gives "Level:  2".
                    String msg = String.format("%s:%s", attr.attrZhName, "  " + attr.attrValue);
                    holder.subtitleView.setText(msg);
                    System.out.println(position + msg);
                }
            } else {
                holder.subtitleView.setVisibility(View.INVISIBLE);
            }
            holder.itemLayout.setOnClickListener(new EpisodePageClickListener(this, position));
            return convertView;
        }
    }
}
