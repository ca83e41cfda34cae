/*
 * Plays a course's video episodes on a SurfaceView through VideoPlayerController, and when a
 * network device is picked it casts the current episode through the shared LelinkSourceSDK
 * instead. onCreate binds the views, reads the course from the intent, and builds the controller
 * and the share board. Player states then go through onPlayerStateChanged, which starts the
 * selected episode once the surface is prepared and moves to the next episode when playback stops.
 * episodeIndex, playbackPosition (milliseconds) and connectedDevice are shared by many paths, and
 * connectedDevice decides whether pause, seek and resume act on the local player or on the cast
 * device. Like, comment, play-count and suggestion requests are started through currentLoader, and
 * cast SDK callbacks become messages for PlayerHandler, so their view changes run on that
 * handler's thread.
 */
package cn.dalvotro.ngonlineapp.ui.olearn;

import android.Manifest;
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
import android.graphics.Rect;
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
import android.text.Editable;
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

import app.account.AccountManager;
import app.db.DataManager;
import app.chapter.load.LikeLoader;
import app.chapter.load.ChannelLoader;
import app.chapter.load.PlayCountLoader;
import app.chapter.load.CommentSubmitLoader;
import app.cache.store.FavoriteCache;
import app.cache.store.FavoriteRecord;
import app.cache.store.HistoryCache;
import app.cache.store.HistoryRecord;
import app.http.RequestTask;
import app.http.Task;
import app.http.TaskError;
import app.util.CountFormatter;
import app.util.DeviceUtil;
import app.util.HomeKeyListener;
import cn.dalvotro.business.parser.CommentAreaInfo;
import cn.dalvotro.business.parser.ContentInfo;
import cn.dalvotro.business.parser.ContentResource;
import cn.dalvotro.business.parser.CourseAttribute;
import cn.dalvotro.business.parser.CourseInfo;
import cn.dalvotro.business.parser.ProgressReportRequest;
import cn.dalvotro.business.parser.UsefulRecord;
import cn.dalvotro.ngonlineapp.NGApplication;
import cn.dalvotro.ngonlineapp.R;
import cn.dalvotro.ngonlineapp.ui.ContentLauncher;
import cn.dalvotro.ngonlineapp.ui.LaunchOptions;
import cn.dalvotro.ngonlineapp.ui.MainActivity;
import cn.dalvotro.ngonlineapp.ui.VideoPlayerController;
import cn.dalvotro.ngonlineapp.ui.lebo.ActivitySearchDevice;
import cn.dalvotro.ngonlineapp.ui.util.NetworkUtils;
import cn.dalvotro.ngonlineapp.ui.view.EpisodeGrid;
import cn.dalvotro.ngonlineapp.ui.view.LandscapeHelper;
import cn.dalvotro.ngonlineapp.ui.view.MyGridView;
import cn.dalvotro.ngonlineapp.ui.view.MyListView;
import cn.dalvotro.ngonlineapp.ui.viewitem.RelImageTextItem;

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
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.shareboard.SnsPlatform;
import com.umeng.socialize.utils.ShareBoardlistener;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.Locale;

public class ActivityOnlineLearningPlayer extends Activity {
    public static final int MODE_NONE = 0;
    public static final int MODE_FULL = 1;
    public static final int MODE_LOOP = 2;

    /**
     * Message codes handled by PlayerHandler: connectListener sends the failure and success codes,
     * and a cast position update sends MSG_PROGRESS_UPDATE with the duration and the position in
     * seconds in arg1 and arg2.
     */
    static final String TAG = ActivityOnlineLearningPlayer.class.getName();
    private static final int MSG_CONNECT_FAILED = 101;
    private static final int MSG_CONNECT_SUCCESS = 102;
    private static final int MSG_PROGRESS_UPDATE = 103;
    /**
     * Single SDK instance held for the class. onCreate attaches this activity's connect and play
     * listeners to it, casting calls go through it or through getInstance, and onDestroy stops
     * play and unbinds it.
     */
    public static LelinkSourceSDK lelinkSdk = LelinkSourceSDK.getInstance();

    LandscapeHelper playerWindowHelper;

    /**
     * readIntentData and an in-place suggestion both set selectedVideo and currentVideo to the
     * same course. currentEpisode reads the episode list of selectedVideo, while startCastPlayback
     * reads the list of currentVideo.
     */
    CourseInfo selectedVideo;
    public CourseInfo currentVideo;
    private List<ContentInfo> contentInfos;
    private ContentResource lastEpisode;

    private List<UsefulRecord> likedResult;
    private List<CommentAreaInfo> commentResult;
    private AccountManager accountManager;
    private List<FavoriteRecord> favoriteList;
    FavoriteRecord currentFavorite;

    /**
     * Resume point in milliseconds, the same unit as the seek bar. startPlayback on Wi-Fi and the
     * Failed and Playing states seek to it while it is positive. Cast position updates overwrite
     * it, and onDestroy sets it to zero.
     */
    public int playbackPosition = 0;

    /**
     * Number of resources in the course's list. The next-episode button and the Stopped state both
     * check that episodeIndex stays below it before stepping forward.
     */
    int episodeCount;
    /**
     * Raw "index" extra from the intent. readIntentData turns a value of 1 into episodeIndex 1 and
     * any other value into 0.
     */
    public int initialIndex;
    public int episodeIndex;
    /**
     * autoPlayNext comes from the "ifRecord" extra and only decides whether startPlayback
     * schedules the one-minute progress report. favoriteDisabled is read from "disableFavorite"
     * and passed on when a suggestion opens another page.
     */
    private boolean autoPlayNext, favoriteDisabled;
    boolean isFavorite = false, twoColumns;
    long videoId;
    /**
     * These three counts are always passed together to DataManager.updateCounts, so each result
     * handler that changes one also sends the current values of the other two.
     */
    private long commentCount, playCount, likeCount, playCountBase = 0L;

    private ImageView imgShareTitle, imgNext;
    ImageView imgFav;
    private RelativeLayout layoutTitleBar;
    RelativeLayout layoutDescription;
    ImageView imgUnfold;
    private ImageView btnBack;
    private TextView textTitleBar;
    TextView textDescriptionSingle, textDescriptionAll;
    TextView textTitle;

    private LinearLayout layoutControl;
    private RelativeLayout layoutNext, layoutScreen;
    private ImageButton btnPause, btnCastScreen;
    private RelativeLayout layoutCastScreen;
    LinearLayout layoutConnect, layoutConnectSuccess;
    ImageView imgCollect;
    private ImageView imgShare;
    private RelativeLayout layoutPause;

    private TextView textDeviceName, textCloseCast, textChangeDevice, textDeviceNameSuccess, textCloseCastSuccess;

    private LinearLayout layoutNewTime;
    TextView textTimeCurrentNew;
    private TextView textTimeTotalNew;
    TextView textTimeCurrent;
    private TextView textTimeTotal;
    public SeekBar seekProgress;
    /**
     * True while a finger drags the seek bar. updatePlayTime then leaves the bar where the user
     * holds it and only updates the time labels.
     */
    boolean seeking;

    /**
     * True while hideControlsTask is posted and not yet removed. It keeps scheduleHideControls
     * from posting a second copy; cancelHideControls clears it.
     */
    private boolean controlsHidden;
    /**
     * Set when the user pauses a cast. startCastPlayback sees it, clears it and resumes the device
     * instead of sending the URL again.
     */
    boolean pausedByUser;
    /**
     * Allows one toast per run of failures: the Failed state shows a toast only while this is true
     * and then clears it, and the Playing state sets it again.
     */
    private boolean toastShown = true;
    private ImageView imgScreen;
    LinearLayout layoutNewV;
    private LinearLayout layoutNewVideo;
    private RelativeLayout layoutVideoTitle;

    private RelativeLayout layoutShareImage;
    RelativeLayout contentView;
    private LinearLayout playInfoLayout, actionsLayout, likeLayout, commentCountLayout, inputLayout, commentBoxLayout, commentButtonLayout;
    private List<CourseInfo> playlistItems;
    private List<CourseInfo> suggestList;
    MyGridView gridEpisodes;
    private MyListView listSuggest;
    private EditText editInput, editFocus;

    int portraitHeight, portraitWidth;
    int screenWidth, screenHeight;
    private int statusBarHeight, keyboardHeight;

    Button sendCommentButton;
    private Button closeCommentButton;
    /**
     * Set by the home, recent-apps and screen-off callbacks and by a 1004 reply to the play-count
     * request. onRestart clears it and asks for the play count again 5 seconds later.
     */
    boolean restartPending = false;

    private TextView textPlayCount, textSource, textHelpfulCount, textCommentTotal, textCommentCount, textEpisodeCount;
    TextView commentLengthText;
    EditText editComment;
    private TextView textContentName;
    private View viewContent, viewBigComment, viewSeparator;
    String commentText;
    boolean commentOpen;
    boolean commentFirstInput = true;

    private PlaylistAdapter suggestAdapter;

    EpisodeGrid episodeSelector;

    VideoPlayerController playerController;

    private NetworkChangeReceiver networkReceiver;

    CharSequence lastCommentText;
    private SurfaceView surfaceVideo;
    SurfaceView videoView;

    boolean keyboardShown;
    int lastVisibleHeight;
    boolean extraFlag = false;
    int extraIndex;
    private String extraText;
    private ImageView imgExtra;
    private RelativeLayout layoutExtra;
    private FrameLayout layoutFrame;
    PopupWindow popupWindow;

    Intent pendingIntent;
    Intent searchIntent;

    /**
     * Request code of the phone-state permission asked for before the device search.
     * onRequestPermissionsResult only acts on this code.
     */
    private final int requestCodeBase = 100;

    /**
     * While dialogMobileData holds a dialog, showMobileDataDialog does nothing, so only one
     * warning is built. playCurrentEpisode sets mobileDataAllowed back to false for each episode.
     */
    AlertDialog dialogMobileData;
    boolean mobileDataAllowed;
    Handler handler;
    Runnable nextEpisodeTask;

    private View viewBuffering;

    /**
     * Loader most recently started by requestLike, requestComment, requestPlayRecord or
     * requestSuggestions. Each of those methods returns without doing anything while this field is
     * non-null.
     */
    Task currentLoader = null;
    /**
     * Progress report in flight. reportPlayProgress skips while it is set, and onReportResult
     * clears it before looking at the outcome, so at most one report runs at a time.
     */
    RequestTask reportTask;
    ShareAction shareAction;
    /**
     * Guards reportPlayHistory so that only the first Playing state of a course writes history.
     * onSuggestionClicked resets it for a course played in place.
     */
    boolean reportedPlay = false;

    PlayerHandler playerHandler;
    private HomeKeyListener homeKeyListener;
    /**
     * Cast device in use, or null for local playback. Pause, seek, resume and restart all check it
     * to choose between LelinkSourceSDK and playerController.
     */
    public LelinkServiceInfo connectedDevice;
    /**
     * Last value passed to setControlsHidden. A tap on the video area passes its negation, which
     * toggles the controls.
     */
    boolean panelHidden = false;

    // measures how much of the layout is covered by the soft keyboard
    private ViewTreeObserver.OnGlobalLayoutListener layoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
        @Override
        public void onGlobalLayout() {
            // Keyboard height is the root view height minus the visible window frame and the
            // status bar. Example: a root of 1920 with frame top 63 and bottom 1100 leaves 1037
            // visible, and with a 63-pixel status bar keyboardHeight is 1920 - 1037 - 63 = 820.
            Rect rect = new Rect();
            layoutNewV.getWindowVisibleDisplayFrame(rect);
            keyboardHeight = layoutNewV.getRootView().getHeight() - (rect.bottom - rect.top) - statusBarHeight;
        }
    };

    private TextWatcher commentWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            lastCommentText = s;
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    };

    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // One handler serves the description, like, comment, share, next-episode and casting
            // views registered in onCreate. It dispatches on the clicked view's id and ignores
            // unknown ids.
            switch (v.getId()) {
                case R.id.video_description:
                    // expand or collapse the description
                    if (textDescriptionAll.getVisibility() == View.VISIBLE) {
                        textDescriptionAll.setVisibility(View.GONE);
                        textDescriptionSingle.setVisibility(View.VISIBLE);
                        imgUnfold.setRotation(0);
                    } else {
                        textDescriptionAll.setVisibility(View.VISIBLE);
                        textDescriptionSingle.setVisibility(View.GONE);
                        imgUnfold.setRotation(180);
                    }
                    break;
                case R.id.linlayout3:
                    requestLike();
                    break;
                case R.id.linlayout4:
                case R.id.linlayout7:
                    showCommentBox();
                    break;
                case R.id.btn1:
                    // The box text is copied to commentText first, because requestComment reads
                    // the field and not the view.
                    commentText = editComment.getText().toString();
                    requestComment();
                    break;
                case R.id.btn2:
                    hideCommentBox();
                    hideKeyboard(editComment, ActivityOnlineLearningPlayer.this);
                    break;
                case R.id.fengxiangimg_relative:
                case R.id.video_title_share:
                    shareAction.open();
                    break;
                case R.id.layout_next:
                    // Steps forward only when another episode exists. With episodeCount 5 and
                    // episodeIndex 4 the tap does nothing; with episodeIndex 3 it selects episode
                    // 4.
                    if (episodeIndex + 1 < episodeCount) {
                        selectEpisode(episodeIndex + 1, true);
                    }
                    break;
                case R.id.cast_screen:
                    // On API 23 and later the phone-state permission is requested first, and the
                    // search page opens from onRequestPermissionsResult once it is granted. On
                    // older versions, or when the permission is already granted, the page opens
                    // straight away.
                    if (Build.VERSION.SDK_INT >= 23 && checkSelfPermission(Manifest.permission.READ_PHONE_STATE)
                            != PackageManager.PERMISSION_GRANTED) {
                        requestPermissions(new String[]{Manifest.permission.READ_PHONE_STATE}, requestCodeBase);
                    } else {
                        searchIntent = new Intent(ActivityOnlineLearningPlayer.this, ActivitySearchDevice.class);
                        // The search page returns its choice with result code 4561, which
                        // onActivityResult checks.
                        startActivityForResult(searchIntent, 4561);
                    }
                    break;
                case R.id.close_lecast:
                case R.id.close_lecast_success:
                    // Closing a cast stops play, disconnects any stored device and forgets it, and
                    // hides both cast panels so the local video surface shows again.
                    LelinkSourceSDK.getInstance().stopPlay();
                    if (connectedDevice != null) {
                        LelinkSourceSDK.getInstance().disConnect(connectedDevice);
                    }
                    connectedDevice = null;
                    layoutConnect.setVisibility(View.GONE);
                    layoutConnectSuccess.setVisibility(View.GONE);
                    videoView.setVisibility(View.VISIBLE);
                    break;
                case R.id.change_device:
                    searchIntent = new Intent(ActivityOnlineLearningPlayer.this, ActivitySearchDevice.class);
                    startActivityForResult(searchIntent, 4561);
                    break;
                default:
                    break;
            }
        }
    };

    EpisodesWindowListener onPopClickListener = new EpisodesWindowListener();

    /**
     * Posted by scheduleHideControls to run six seconds later. Hiding through setControlsHidden
     * also cancels any copy still queued.
     */
    private Runnable hideControlsTask = new Runnable() {
        @Override
        public void run() {
            setControlsHidden(true);
        }
    };

    /**
     * Created together with the activity, on its thread, so hideControlsTask runs where the views
     * can be changed.
     */
    private Handler uiHandler = new Handler();

    EpisodeGrid.EpisodeSelectCallback episodeCallback = new EpisodeGrid.EpisodeSelectCallback() {
        // Taps in the inline episode grid arrive here. selectEpisode ignores a tap on the episode
        // already playing.
        @Override
        public void getEpisodesIndex(int index) {
            selectEpisode(index, true);
        }
    };

    IConnectListener connectListener = new IConnectListener() {

        @Override
        public void onConnect(LelinkServiceInfo info, int extra) {
            // The callback only packs the device and the connection type code into a message; all
            // view work happens in PlayerHandler.handleMessage.
            Log.d(TAG, "on connect success：" + info.getName());
            Message msg = playerHandler.obtainMessage();
            msg.obj = info;
            msg.arg1 = extra;
            msg.what = MSG_CONNECT_SUCCESS;
            playerHandler.sendMessage(msg);
        }

        @Override
        public void onDisconnect(LelinkServiceInfo info, int what, int extra) {
            Log.e(TAG, "on connect disconnect");
            // connectedDevice is cleared here, before the failure message is handled, so pause,
            // seek and resume fall back to the local player at once.
            connectedDevice = null;
            Message msg = playerHandler.obtainMessage();
            msg.what = MSG_CONNECT_FAILED;
            msg.obj = "投屏连接失败:" + info.getName();
            playerHandler.sendMessage(msg);
        }
    };

    ILelinkPlayerListener playListener = new ILelinkPlayerListener() {

        @Override
        public void onLoading() {

        }

        @Override
        public void onStart() {

        }

        @Override
        public void onPause() {

        }

        @Override
        public void onCompletion() {

        }

        @Override
        public void onStop() {

        }

        @Override
        public void onSeekComplete(int position) {

        }

        @Override
        public void onInfo(int type, int extra) {

        }

        public void onInfo(int type, String data) {

        }

        @Override
        public void onError(int type, int code) {

        }

        @Override
        public void onVolumeChanged(float percent) {

        }

        @Override
        public void onPositionUpdate(long duration, long position) {
            // the cast device reports its position in seconds
            Message msg = playerHandler.obtainMessage();
            msg.what = MSG_PROGRESS_UPDATE;
            msg.arg1 = (int) duration;
            msg.arg2 = (int) position;
            playerHandler.sendMessage(msg);
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // comment count returned by the comment page
        if (resultCode == 4560) {
            // Only a positive count replaces commentCount. A value of 0, the default when the
            // extra is absent, leaves the counts and labels as they were. A new count is pushed to
            // DataManager together with the current play and like counts.
            int num = data.getIntExtra("commment", 0);
            if (num > 0) {
                commentCount = num;
                String countX = CountFormatter.formatCount(commentCount);
                textCommentTotal.setText(countX.trim());
                textCommentCount.setText(countX.trim() + "条");
                DataManager.getInstance().updateCounts(currentVideo, playCount, commentCount, likeCount);
                NGApplication.contentChanged = true;
            }
        }

        LelinkServiceInfo selectInfo;

        // This branch is chosen by the result code the device search page sets, not by the request
        // code. Both ways of opening that page (each with request code 4561) lead here.
        if (resultCode == 4561) {

            selectInfo = data.getParcelableExtra("mSelectInfo");
            // A null choice, or a device that is offline, only shows a toast; the current
            // connection, if any, is kept.
            if (selectInfo == null || selectInfo.isOnLine() == false) {
                Toast.makeText(getApplicationContext(), "无法连接到该设备", Toast.LENGTH_SHORT).show();

            } else {
                if (connectedDevice != null) {
                    // The old device is dropped when its IP or its name differs from the new one.
                    // Only if both match is connect called again without a disconnect first.
                    if (!(selectInfo.getIp().equals(connectedDevice.getIp())) || !(selectInfo.getName().equals(connectedDevice.getName()))) {
                        // disconnect the previous device
                        boolean result = LelinkSourceSDK.getInstance().disConnect(connectedDevice);
                        // stop casting
                        LelinkSourceSDK.getInstance().stopPlay();
                        if (result) {
                            Log.e("断开连接成功：", connectedDevice.getName() + "");
                        } else {
                            Log.e("断开连接失败：", connectedDevice.getName() + "");
                        }
                    }
                }
                // The new device is stored and connect is called. The connecting panel stays in
                // front until connectListener reports success, which switches to the success
                // panel, or failure, which hides the panel and shows the video again.
                connectedDevice = selectInfo;
                lelinkSdk.connect(connectedDevice);

                layoutConnect.setVisibility(View.VISIBLE);
                layoutConnect.bringToFront();
                layoutConnectSuccess.setVisibility(View.GONE);

                textDeviceName.setText(connectedDevice.getName());
                layoutTitleBar.setVisibility(View.VISIBLE);
                layoutTitleBar.bringToFront();
                // While the connection is pending, the controls are made invisible and the local
                // surface is removed from the layout.
                layoutControl.setVisibility(View.INVISIBLE);
                videoView.setVisibility(View.GONE);
            }

        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        Log.v("onConfigurationChanged", "oriention:" + newConfig.orientation);
        playerController.onDeviceConfigChanged(newConfig);

        // The layout follows LandscapeHelper's own view of the orientation, applied after the
        // controller has seen the new configuration; the share board is then closed.
        if (playerWindowHelper.isPortrait()) {
            switchToPortrait();
        } else {
            switchToLandscape();
        }
        shareAction.close();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // The screen stays on while this page is shown, and the keyboard starts hidden.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        setContentView(R.layout.activity_online_learning_player);

        NGApplication.setCurrentContext(this);
        // Connect and play listeners are set on the shared SDK each time the page is created, so
        // its callbacks reach this instance. playerHandler is created next, because those
        // callbacks post to it.
        lelinkSdk.setConnectListener(connectListener).setPlayListener(new LelinkPlayerListener(this));
        playerHandler = new PlayerHandler(this);

        WindowManager wm = this.getWindowManager();
        // Screen size is read once here. switchToLandscape uses the two values swapped, and the
        // toasts use half the height as their offset from the bottom.
        screenWidth = this.getScreenWidth();
        screenHeight = this.getScreenHeight();
        // initSession sets the HomeKeyListener callback before register is called, so the first
        // home or screen-off event already marks restartPending.
        homeKeyListener = new HomeKeyListener(this);
        initSession();
        homeKeyListener.register();

        layoutNewTime = (LinearLayout) findViewById(R.id.new_time_layout);
        textTimeCurrentNew = (TextView) findViewById(R.id.time_current_new);
        textTimeTotalNew = (TextView) findViewById(R.id.time_total_new);
        layoutPause = (RelativeLayout) findViewById(R.id.layout_pause);

        layoutShareImage = (RelativeLayout) findViewById(R.id.fengxiangimg_relative);
        textContentName = (TextView) findViewById(R.id.text);
        layoutDescription = (RelativeLayout) findViewById(R.id.video_description);
        imgUnfold = (ImageView) findViewById(R.id.unfold_btn);
        textDescriptionSingle = (TextView) findViewById(R.id.video_description_single);
        textDescriptionAll = (TextView) findViewById(R.id.video_description_all);
        layoutDescription.setOnClickListener(onClickListener);
        textPlayCount = (TextView) findViewById(R.id.text2);
        textSource = (TextView) findViewById(R.id.source);
        textHelpfulCount = (TextView) findViewById(R.id.text3);

        textCommentTotal = (TextView) findViewById(R.id.text4);
        textCommentCount = (TextView) findViewById(R.id.text5);
        textEpisodeCount = (TextView) findViewById(R.id.text6);

        imgCollect = (ImageView) findViewById(R.id.img1);

        playInfoLayout = (LinearLayout) findViewById(R.id.linlayout);
        actionsLayout = (LinearLayout) findViewById(R.id.linlayout2);
        gridEpisodes = (MyGridView) findViewById(R.id.GV_new_test);
        gridEpisodes.setSelector(new ColorDrawable(Color.TRANSPARENT));

        listSuggest = (MyListView) findViewById(R.id.sug_list);
        editInput = (EditText) findViewById(R.id.edtext1);
        editFocus = (EditText) findViewById(R.id.foucus_edit);
        likeLayout = (LinearLayout) findViewById(R.id.linlayout3);
        likeLayout.setOnClickListener(onClickListener);
        commentCountLayout = (LinearLayout) findViewById(R.id.linlayout4);
        commentCountLayout.setOnClickListener(onClickListener);
        layoutNewV = (LinearLayout) findViewById(R.id.layout_newV);

        // Must come after layoutNewV is found, since the keyboard listener is attached to that
        // view and measures it.
        setupLayoutListener();

        inputLayout = (LinearLayout) findViewById(R.id.linlayout5);
        commentBoxLayout = (LinearLayout) findViewById(R.id.linlayout6);
        commentButtonLayout = (LinearLayout) findViewById(R.id.linlayout7);
        contentView = (RelativeLayout) findViewById(R.id.content_view);

        editComment = (EditText) findViewById(R.id.edit1);
        commentLengthText = (TextView) findViewById(R.id.text1);

        sendCommentButton = (Button) findViewById(R.id.btn1);
        sendCommentButton.setOnClickListener(onClickListener);
        commentButtonLayout.setOnClickListener(onClickListener);
        closeCommentButton = (Button) findViewById(R.id.btn2);
        closeCommentButton.setOnClickListener(onClickListener);

        imgScreen = (ImageView) findViewById(R.id.screen);
        layoutNewVideo = (LinearLayout) findViewById(R.id.newv_linlayout);
        videoView = (SurfaceView) findViewById(R.id.video_view);
        imgShare = (ImageView) findViewById(R.id.img_fenxiang);

        layoutShareImage.setOnClickListener(onClickListener);

        playerWindowHelper = LandscapeHelper.getInstance(getApplicationContext());

        layoutVideoTitle = (RelativeLayout) findViewById(R.id.video_title_Relative);
        textTitle = (TextView) findViewById(R.id.video_title_texts);

        imgFav = (ImageView) findViewById(R.id.video_title_fav);
        // Alpha 90 of 255 dims the title-bar favorite icon; updateFavoriteState raises it to 255
        // when the course is a favorite.
        imgFav.setAlpha(90);

        imgShareTitle = (ImageView) findViewById(R.id.video_title_share);
        imgShareTitle.getBackground().setAlpha(90);
        imgNext = (ImageView) findViewById(R.id.video_next);

        imgShareTitle.setOnClickListener(onClickListener);

        viewSeparator = findViewById(R.id.seperator_view);
        layoutScreen = (RelativeLayout) findViewById(R.id.layout_screen);

        layoutNext = (RelativeLayout) findViewById(R.id.layout_next);
        layoutNext.setOnClickListener(onClickListener);

        viewContent = findViewById(R.id.content_view);
        viewBuffering = findViewById(R.id.buffering_indicator);
        surfaceVideo = (SurfaceView) findViewById(R.id.video_view);

        layoutTitleBar = (RelativeLayout) findViewById(R.id.video_titleBar);
        btnBack = (ImageView) findViewById(R.id.btn_back);
        textTitleBar = (TextView) findViewById(R.id.video_titleBar_text);
        layoutControl = (LinearLayout) findViewById(R.id.layout_control);
        btnPause = (ImageButton) findViewById(R.id.pause);
        textTimeCurrent = (TextView) findViewById(R.id.time_current);
        textTimeTotal = (TextView) findViewById(R.id.time_total);
        seekProgress = (SeekBar) findViewById(R.id.video_progress);

        layoutCastScreen = (RelativeLayout) findViewById(R.id.layout_cast_screen);
        btnCastScreen = (ImageButton) findViewById(R.id.cast_screen);
        btnCastScreen.setOnClickListener(onClickListener);
        layoutConnect = (LinearLayout) findViewById(R.id.layout_connect);
        textDeviceName = (TextView) findViewById(R.id.device_name);
        textCloseCast = (TextView) findViewById(R.id.close_lecast);
        textCloseCast.setOnClickListener(onClickListener);

        layoutConnectSuccess = (LinearLayout) findViewById(R.id.layout_connect_success);
        textDeviceNameSuccess = (TextView) findViewById(R.id.device_name_success);
        textCloseCastSuccess = (TextView) findViewById(R.id.close_lecast_success);
        textChangeDevice = (TextView) findViewById(R.id.change_device);
        textCloseCastSuccess.setOnClickListener(onClickListener);
        textChangeDevice.setOnClickListener(onClickListener);

        viewContent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A tap on the video toggles the title bar and the controls.
                setControlsHidden(!panelHidden);
            }
        });

        // Starts the first six-second timer that hides the controls.
        scheduleHideControls();

        // read the data passed by the previous page
        readIntentData();

        // The controller is built after readIntentData has filled selectedVideo and bound the
        // episode grid. It plays into surfaceVideo, which is the same view as videoView.
        playerController = new VideoPlayerController(ActivityOnlineLearningPlayer.this, surfaceVideo);
        playerController.setCallback(new CastListener(this));

        videoView.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        // remember the portrait size of the player so it can be restored
                        if (playerWindowHelper.isPortrait()) {
                            portraitWidth = contentView.getWidth();
                            portraitHeight = contentView.getHeight();
                        }
                    }
                });

        // Runs after readIntentData, so videoId is set before the favorites are compared with it.
        updateFavoriteState();

        // The share board lists five platforms. Its taps go to ShareBoardListener, and
        // onConfigurationChanged closes it.
        shareAction = new ShareAction(ActivityOnlineLearningPlayer.this)
                .setDisplayList(SHARE_MEDIA.SINA, SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE
                        , SHARE_MEDIA.QQ, SHARE_MEDIA.QZONE)
                .setShareboardclickCallback(new ShareBoardListener(this));

        accountManager = AccountManager.getInstance();

        // handler is a separate Handler from uiHandler and carries only the progress report task.
        handler = new Handler();
        // The task reports play progress each minute while playing; it does not change episodes.
        // startPlayback posts it through handler, so both must exist before playback can start.
        nextEpisodeTask = new PlayTimeCheckTask(this);
    }

    /**
     * Receives the messages built by the SDK callbacks, so their view changes run on the thread
     * that created this handler in onCreate. The weak reference lets handleMessage return early
     * once the activity has been collected.
     */
    class PlayerHandler extends Handler {

        private WeakReference<ActivityOnlineLearningPlayer> playerRef;

        PlayerHandler(ActivityOnlineLearningPlayer player) {
            playerRef = new WeakReference<ActivityOnlineLearningPlayer>(player);
        }

        @Override
        public void handleMessage(Message msg) {
            ActivityOnlineLearningPlayer player = playerRef.get();
            if (player == null) {

                return;
            }
            switch (msg.what) {
                case MSG_CONNECT_FAILED: // connecting to the device failed
                    Object obj = msg.obj;
                    if (obj != null) {
                        Toast.makeText(player, obj.toString(), Toast.LENGTH_SHORT).show();
                        layoutConnect.setVisibility(View.GONE);
                        videoView.setVisibility(View.VISIBLE);
                    }
                    break;
                case MSG_CONNECT_SUCCESS: // connected to the device
                    try {
                        if (msg.obj != null) {
                            LelinkServiceInfo serviceInfo = (LelinkServiceInfo) msg.obj;

                            String type;
                            // The connection type code becomes a label for the toast. Codes 1, 3
                            // and 5 have their own names, and any other value is shown as IM.
                            if (msg.arg1 == 1) {
                                type = "Lelink";
                            } else if (msg.arg1 == 3) {
                                type = "DLNA";
                            } else if (msg.arg1 == 5) {
                                type = "NEW_LELINK";
                            } else {
                                type = "IM";
                            }

                            Toast.makeText(player, type + "  " + serviceInfo.getName() + "连接成功", Toast.LENGTH_SHORT).show();
                            // On success, local playback stops and the controls are pinned visible
                            // by cancelling the hide timer. The success panel then shows the
                            // device name, and the current episode URL is sent to the device.
                            videoView.setVisibility(View.GONE);
                            playerController.stop();
                            layoutTitleBar.setVisibility(View.VISIBLE);
                            layoutTitleBar.bringToFront();
                            layoutControl.setVisibility(View.VISIBLE);
                            layoutControl.bringToFront();
                            cancelHideControls();
                            layoutConnect.setVisibility(View.GONE);
                            layoutConnectSuccess.setVisibility(View.VISIBLE);
                            textDeviceNameSuccess.setText(serviceInfo.getName());
                            player.connectedDevice = serviceInfo;

                            startCastPlayback();
                        }
                    } catch (Exception e) {
                        // Any exception in the success path is only logged, so the panels stay as
                        // far as they got.
                        Log.w(TAG, e);
                    }
                    break;
                case MSG_PROGRESS_UPDATE:
                    // cast progress, converted from seconds to milliseconds
                    playbackPosition = msg.arg2 * 1000;

                    // The position arrives in seconds and is stored in milliseconds: a position of
                    // 75 becomes 75000 and shows as 0:01:15. A position of 0 is stored but does
                    // not move the display.
                    if (playbackPosition > 0) {
                        updatePlayTime(playbackPosition);
                    }

                    break;
                default:
                    break;
            }
            super.handleMessage(msg);
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Log.v("ActivityVPlayer", "onDestroy");
        // remove the global layout listener to avoid leaks
        if (Build.VERSION.SDK_INT < 16) {
            layoutNewV.getViewTreeObserver().removeGlobalOnLayoutListener(layoutListener);
        } else {
            layoutNewV.getViewTreeObserver().removeOnGlobalLayoutListener(layoutListener);
        }
        // The local player, the cast session, the home listener and the pending progress report
        // are all released here. The report task field is nulled after its callbacks are removed.
        playerController.release();

        lelinkSdk.stopPlay();
        lelinkSdk.unBindSdk();
        connectedDevice = null;

        if (homeKeyListener != null) {
            homeKeyListener.unregister();
        }

        if (nextEpisodeTask != null) {
            handler.removeCallbacks(nextEpisodeTask);
            nextEpisodeTask = null;
        }
        playbackPosition = 0;
        UMShareAPI.get(this).release();

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // In portrait, back finishes the page; in landscape it only turns the page back to
        // portrait. False is returned for every key.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (playerWindowHelper.isPortrait()) {
                finish();
            } else {
                playerWindowHelper.switchOrientation();
            }

        }

        return false;
    }

    @Override
    public void onPause() {
        Log.v("ActivityVPlayer", "onPause");

        // The keyboard is hidden and the local player paused before the helper detaches. The
        // pending progress report is removed, so none is sent while the page is in the background.
        ActivityOnlineLearningPlayer.hideKeyboard(editComment, ActivityOnlineLearningPlayer.this);

        if (playerController != null) {
            playerController.pause();
        }
        playerWindowHelper.detach();

        super.onPause();
        if (nextEpisodeTask != null) {
            handler.removeCallbacks(nextEpisodeTask);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the device-search permission request is handled. On a grant the search page opens
        // as it does from the cast button; otherwise a toast explains why the permission is
        // needed.
        if (requestCode == requestCodeBase) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                searchIntent = new Intent(this, ActivitySearchDevice.class);
                // 4561, the same request code used when the search page is opened
                // directly.
                startActivityForResult(searchIntent, 4561);
            } else {
                Toast.makeText(getApplicationContext(), "投屏需要获取您读取设备的权限", Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();

        ActivityOnlineLearningPlayer.hideKeyboard(editComment, ActivityOnlineLearningPlayer.this);

        // Controls are shown again on return, which also restarts their six-second hide timer.
        setControlsHidden(false);

        // start playing again a little later
        if (playerController != null && connectedDevice == null) {
            // Local playback starts again 800 ms after the page returns, unless a cast device is
            // connected.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    startPlayback();
                }
            }, 800);
        }

        // If restartPending was set while the page was away, a fresh play-count request is made
        // five seconds after return. The flag is cleared, so one return asks only once.
        if (restartPending) {
            restartPending = false;
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    requestPlayRecord();
                }
            }, 5000);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.v("ActivityVPlayer", "onResume");
        // Local playback resumes only when no device is connected. With a cast device the SDK is
        // resumed instead, and the controls are kept visible by cancelling the hide timer.
        if (playerController != null && connectedDevice == null) {
            playerController.resumeForActivity();
        }
        playerWindowHelper.attach(this);
        if (connectedDevice != null) {
            lelinkSdk.resume();
            layoutTitleBar.setVisibility(View.VISIBLE);
            layoutTitleBar.bringToFront();
            layoutControl.setVisibility(View.VISIBLE);
            layoutControl.bringToFront();
            cancelHideControls();

        }

    }

    @Override
    protected void onStart() {
        super.onStart();
        Log.v("ActivityVPlayer", "onStart");
        // The network receiver lives from onStart to onStop, so network changes are only acted on
        // while the page is visible.
        registerNetworkReceiver();
    }

    @Override
    protected void onStop() {
        super.onStop();
        unregisterNetworkReceiver();
    }

    private void registerNetworkReceiver() {
        // A new receiver object is made on each start; the field keeps the latest one for
        // unregisterNetworkReceiver.
        IntentFilter filter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
        this.networkReceiver = new NetworkChangeReceiver();
        this.registerReceiver(this.networkReceiver, filter);
    }

    private class NetworkChangeReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(final Context arg0, final Intent arg1) {
            // Every connectivity broadcast goes to onNetworkChanged, which checks the network type
            // itself.
            onNetworkChanged();

        }
    }

    private void unregisterNetworkReceiver() {
        if (this.networkReceiver != null) {
            this.unregisterReceiver(this.networkReceiver);
        }
    }

    private ContentResource currentEpisode() {
        // Reads the resource at episodeIndex from selectedVideo. An index outside the list throws
        // IndexOutOfBoundsException; the next-episode button and the Stopped state check the index
        // against episodeCount before stepping it.
        return selectedVideo.contentResources.get(episodeIndex);
    }

    /**
     * 1 for Wi-Fi, 2 for mobile data, 0 for no connection.
     */
    private int networkType() {
        ConnectivityManager connManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo mWifi = connManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        // Wi-Fi is checked first and wins when both networks are connected. Mobile data counts
        // only when Wi-Fi is absent or down.
        if (mWifi != null && mWifi.isConnected()) {
            return 1;
        }
        NetworkInfo mMobile = connManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        if ((mWifi == null || !mWifi.isConnected()) && mMobile != null && mMobile.isConnected()) {
            return 2;
        }
        return 0;
    }

    private void showMobileDataDialog() {
        // Returns while a dialog is already held, so repeated network changes or play attempts do
        // not stack warnings.
        if (dialogMobileData != null) {
            return;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        // The dialog cannot be cancelled with back or an outside tap, so one of its two buttons
        // must be pressed. The buttons and the dismiss event each have their own listener class.
        builder.setMessage("您目前处于数据网络，继续播放将产生流量费用").setCancelable(false).setPositiveButton("继续", new DialogConfirmListener(this)).setNegativeButton("取消", new EmptyDialogListener(this));
        dialogMobileData = builder.create();
        dialogMobileData.setOnDismissListener(new DialogDismissListener(this));

        if (!dialogMobileData.isShowing()) {
            dialogMobileData.show();
        }
    }

    final void scheduleHideControls() {

        // Posts the hide task only when none is pending, so calling this on every episode start
        // keeps a single timer.
        if (!controlsHidden) {
            uiHandler.postDelayed(hideControlsTask, 6000);
            this.controlsHidden = true;
        }

    }

    final void cancelHideControls() {
        // Removing the task and clearing the flag lets the next scheduleHideControls post a fresh
        // six-second timer.
        uiHandler.removeCallbacks(hideControlsTask);
        this.controlsHidden = false;
    }

    final void startPlayback() {
        // choose how to play depending on the network type
        switch (networkType()) {
            case 1:
                // On Wi-Fi, a player that had failed is reloaded first and then moved to the saved
                // position. Example: a playbackPosition of 90000 sets the seek bar to 90000 and
                // seeks there before start; 0 starts from wherever the player is.
                if (VideoPlayerController.errorOccurred) {
                    playerController.reload();
                }
                if (playbackPosition > 0) {
                    seekProgress.setProgress(playbackPosition);
                    playerController.seekTo(playbackPosition);
                }
                playerController.start();
                break;
            case 2:
                // On mobile data, playback waits for the user's consent in the dialog unless
                // mobileDataAllowed is already true.
                if (!mobileDataAllowed) {
                    playerController.pause();
                    showMobileDataDialog();
                } else {
                    playerController.start();
                }
                break;
            case 0:
                // Without a network, the player is paused and a toast is raised half a screen up
                // from the bottom.
                playerController.pause();
                Toast t = Toast.makeText(getApplicationContext(), "网络已经中断，请检查网络", Toast.LENGTH_SHORT);
                t.setGravity(Gravity.BOTTOM, 0, screenHeight / 2);
                t.show();
                break;
            default:
                break;
        }
        // Every startPlayback call with autoPlayNext set (intent extra "ifRecord") starts the
        // minute of the progress report again, so repeated calls keep a single report pending.
        if (autoPlayNext) {
            handler.removeCallbacks(nextEpisodeTask);
            handler.postDelayed(nextEpisodeTask, 60000);
        }
    }

    private void initSession() {
        // The session callback marks restartPending on home, recent apps and screen off.
        homeKeyListener.setCallback(new PlaybackEventHandler());
    }

    private void readIntentData() {
        Intent intent = getIntent();
        Bundle extras = intent.getExtras();
        // A missing extra or course ends this block early through the caught exceptions. The rest
        // of the method then runs with whatever fields were already set.
        try {
            favoriteDisabled = extras.getBoolean("disableFavorite", false);
            initialIndex = extras.getInt("index");
            selectedVideo = (CourseInfo) intent.getSerializableExtra("content");
            autoPlayNext = intent.getBooleanExtra("ifRecord", false);
            System.out.println(" " + selectedVideo);
            videoId = selectedVideo.contentId;
            currentVideo = selectedVideo;
            episodeCount = selectedVideo.contentResources.size();

        } catch (NullPointerException e) {
            System.out.println("NullPointerException");

        } catch (IndexOutOfBoundsException e) {
            System.out.println("IndexOutOfBoundsException");
        }

        // Only an "index" of 1 starts on the second episode; any other value, larger ones
        // included, starts on the first.
        if (initialIndex == 1) {
            episodeIndex = 1;
        } else {
            episodeIndex = 0;
        }

        int courseType = selectedVideo.contentInnerType;
        // Inner types 3 and 14 get a two-column episode grid with 5-pixel spacing; every other
        // type uses five columns.
        if (courseType == 3 || courseType == 14) {
            twoColumns = true;
            gridEpisodes.setNumColumns(2);
            gridEpisodes.setHorizontalSpacing(5);
        } else {
            gridEpisodes.setNumColumns(5);
        }

        textContentName.setText(selectedVideo.contentName);
        String descriptionR = selectedVideo.contentDesc;

        // An empty or missing description hides the whole description row.
        if (descriptionR == null || descriptionR.isEmpty()) {
            layoutDescription.setVisibility(View.GONE);
        } else {
            layoutDescription.setVisibility(View.VISIBLE);
            textDescriptionSingle.setText(selectedVideo.contentDesc);
            textDescriptionAll.setText(selectedVideo.contentDesc);
            // After layout, when its width is known, the expanded text takes the width of the
            // one-line text, so both views line up when toggled.
            textDescriptionSingle.post(new Runnable() {
                @Override
                public void run() {
                    textDescriptionAll.setWidth(textDescriptionSingle.getWidth());
                    textDescriptionAll.setMinWidth(textDescriptionSingle.getWidth());
                }
            });

        }
        // playCountBase is the play count the course arrived with. onPlayCountResult compares the
        // server value against it.
        playCountBase = selectedVideo.attentionDegree;
        String playCountText = CountFormatter.formatCount(playCountBase);
        textPlayCount.setText("播放: " + playCountText);
        String helpful = CountFormatter.formatCount(selectedVideo.helpfulCount);
        textHelpfulCount.setText(helpful.trim());
        String commentsCount = CountFormatter.formatCount(selectedVideo.commentsNum);
        textCommentTotal.setText(commentsCount.trim());
        textCommentCount.setText(commentsCount.trim() + " 条");

        textEpisodeCount.setText("共 " + episodeCount + " 集");
        // The local counts start from the course as it arrived, and later results update these
        // values.
        commentCount = selectedVideo.commentsNum;
        playCount = selectedVideo.attentionDegree;
        likeCount = selectedVideo.helpfulCount;

        // The play-count request is delayed five seconds, and the runnable returns if no course
        // was read.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (selectedVideo == null) {
                    return;
                }
                // load the play record
                requestPlayRecord();
            }
        }, 5000);

        // The suggestion adapter starts empty; onSuggestionsResult fills it.
        suggestAdapter = new PlaylistAdapter();
        listSuggest.setAdapter(suggestAdapter);

        // Listeners that depend on the course and on the episode count are bound last, once those
        // fields are set.
        bindEpisodeControls();
        bindSeekControls();
    }

    private void bindEpisodeControls() {

        // The back arrow and the title bar text both act like the back key: they finish the page
        // in portrait and return it to portrait in landscape.
        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (playerWindowHelper.isPortrait()) {
                    finish();
                } else {
                    playerWindowHelper.switchOrientation();
                }

            }
        });

        textTitleBar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (playerWindowHelper.isPortrait()) {
                    finish();
                } else {
                    playerWindowHelper.switchOrientation();
                }

            }
        });

        imgCollect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // check whether it is already a favorite
                updateFavoriteState();

                // The stored list is read again first, so a favorite added elsewhere is seen. A
                // new favorite is stored and the icons are refreshed at once.
                if (!isFavorite) {
                    recordFavorite();
                    updateFavoriteState();
                    Toast.makeText(getApplicationContext(), "已收藏至我的收藏库", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(getApplicationContext(), "已经收藏过该资源", Toast.LENGTH_SHORT).show();
                }
            }
        });

        // The inline grid gets the episode count, the current index and episodeCallback, so taps
        // come back to selectEpisode.
        episodeSelector = new EpisodeGrid(this);
        int itemCount = episodeCount;
        episodeSelector.bind(gridEpisodes, itemCount, episodeIndex, episodeCallback, twoColumns, selectedVideo);

        // A tap on the landscape title opens the episode popup.
        textTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onPopClickListener.onPopClick();
            }
        });

    }

    private void bindSeekControls() {
        // Same favorite handling as the portrait collect icon.
        imgFav.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // check whether it is already a favorite
                updateFavoriteState();

                if (!isFavorite) {
                    recordFavorite();
                    updateFavoriteState();
                    Toast.makeText(getApplicationContext(), "已收藏至我的收藏库", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(getApplicationContext(), "已经收藏过该资源", Toast.LENGTH_SHORT).show();
                }
            }
        });

        layoutScreen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                playerWindowHelper.switchOrientation();
            }
        });

        // While casting, a tap with pausedByUser set resumes the device through startCastPlayback;
        // otherwise it sets pausedByUser and pauses the device. In local playback it pauses a
        // playing player, or else goes through startPlayback, which applies the network checks.
        layoutPause.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // while casting, pause or resume on the device
                if (connectedDevice != null) {
                    if (pausedByUser) {
                        startCastPlayback();
                    } else {
                        pausedByUser = true;
                        LelinkSourceSDK.getInstance().pause();
                    }
                    return;
                }
                if (playerController.isPlaying()) {
                    playerController.pause();
                } else {
                    startPlayback();
                }
            }
        });

        seekProgress.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                // While dragging, seeking stops updatePlayTime from moving the bar.
                seeking = true;
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                seeking = false;
                if (connectedDevice != null) {
                    // The bar is in milliseconds but the cast device takes seconds, so a progress
                    // of 90500 becomes a cast seek to 90, while the local player gets 90500.
                    LelinkSourceSDK.getInstance().seekTo(seekBar.getProgress() / 1000);
                } else {
                    playerController.seekTo(seekBar.getProgress());
                }
            }
        });

    }

    final void updateFavoriteState() {
        // Reads all favorites and looks for one whose content id equals videoId.
        favoriteList = FavoriteCache.load().getAll();
        // With no favorites stored, it returns without touching isFavorite or the icons, so they
        // keep their previous state.
        if (favoriteList == null || favoriteList.size() == 0) {
            return;
        }
        // Each entry that does not match sets the not-favorite icons, and the first match sets the
        // favorite icons and returns. Example: favorites with ids 7 and 12 and a videoId of 12
        // give the not-favorite state after 7, then the favorite state on 12.
        for (int i = 0; i < favoriteList.size(); i++) {
            FavoriteRecord storeCache = favoriteList.get(i);

            // the current video is in the favorites
            if (storeCache.content.contentId == videoId) {
                imgCollect.setImageResource(R.mipmap.vedio_collected_2x);
                imgFav.setImageResource(R.mipmap.vedio_collected_2x);
                imgFav.setAlpha(255);
                isFavorite = true;
                currentFavorite = storeCache;
                return;
            }
            isFavorite = false;
            imgCollect.setImageResource(R.mipmap.vedio_collect2x);
            imgFav.setImageResource(R.mipmap.vedio_cross_collect2x);
            imgFav.setAlpha(90);
        }
    }

    /**
     * Records the status bar height, which layoutListener subtracts, and attaches that listener to
     * layoutNewV; onDestroy removes it again.
     */
    private void setupLayoutListener() {
        // status bar height
        statusBarHeight = getStatusBarHeight(getApplicationContext());
        // listen for layout size changes
        layoutNewV.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
    }

    final void hideCommentBox() {
        // Closing the box resets the hint and clears the text, so a reopened box starts empty.
        commentOpen = false;
        commentBoxLayout.setVisibility(View.GONE);
        editComment.setHint("说点什么吧");
        editComment.setText("");
    }

    private void onNetworkChanged() {
        // Reacts only where current playback is affected. Wi-Fi reloads a player left in error,
        // mobile data pauses a playing video until the user agrees, and no network pauses a
        // playing video with a toast. Unlike startPlayback, it does nothing when the player is
        // already paused.
        int type = networkType();
        if (type != 0) {
            if (type != 1) {
                if (type == 2 && !mobileDataAllowed && this.playerController.isPlaying()) {
                    this.playerController.pause();
                    showMobileDataDialog();
                }
            } else {
                VideoPlayerController controller = this.playerController;
                if (VideoPlayerController.errorOccurred) {
                    controller.reload();
                }
            }
        } else if (this.playerController.isPlaying()) {
            this.playerController.pause();
            Toast t = Toast.makeText(getApplicationContext(), "网络已经中断，请检查网络", Toast.LENGTH_SHORT);
            t.setGravity(Gravity.BOTTOM, 0, screenHeight / 2);
            t.show();
        }
    }

    final void showCommentBox() {
        // Marks the box open and focuses the text field. The watcher is removed before it is
        // added, so opening the box twice still leaves one watcher.
        commentOpen = true;
        commentFirstInput = true;
        commentBoxLayout.setVisibility(View.VISIBLE);
        editComment.requestFocus();
        // The watcher only stores the latest text in lastCommentText.
        editComment.removeTextChangedListener(commentWatcher);
        editComment.addTextChangedListener(commentWatcher);
    }

    final void playCurrentEpisode() {
        // Consent to mobile data is asked again for each episode.
        mobileDataAllowed = false;

        // Title and source come from the episode resource, and an empty source clears the source
        // label.
        ContentResource resource = currentEpisode();

        textTitleBar.setText(resource.resourceName);
        if (!resource.resourceSource.isEmpty()) {
            textSource.setText("来源: " + resource.resourceSource);
        } else {
            textSource.setText("");

        }
        textContentName.setText(selectedVideo.contentName);
        // Time labels and the seek bar are reset to zero before the new source loads.
        updatePlayTime(0);
        updateDuration(0);

        // Errors from reattaching the surface or setting the data source are only printed, and
        // startPlayback still runs.
        try {
            playerController.reattachSurface();
            playerController.setDataSource(resource.resourceLink);
        } catch (Exception e) {
            e.printStackTrace();
        }
        startPlayback();
        // hide the player controls later
        scheduleHideControls();
    }

    final void onPlayerStateChanged() {
        Log.v("ActivityVPlayer", "playerStateChange " + playerController.getState());

        // The SurfacePrepared state starts the current episode and returns, skipping the button
        // and buffering updates for this call.
        if (playerController.getState() == VideoPlayerController.PlayerState.SurfacePrepared) {
            playCurrentEpisode();
            return;
        }
        // The pause button image follows whether the controller reports that it is playing.
        if (playerController.isPlaying()) {
            btnPause.setBackgroundResource(R.mipmap.vedio_pause2x);
        } else {
            btnPause.setBackgroundResource(R.mipmap.vedio_play2x);
        }

        switch (playerController.getState()) {
            case Buffering:
                setBufferingVisible(true);
                break;
            case Failed:
                // On failure, the current position is saved and the player is reloaded when any
                // network is available. One toast is shown per run of failures, and a positive
                // saved position is sought, so playback continues from it.
                playbackPosition = playerController.getCurrentPosition();
                if (NetworkUtils.isNetworkAvailable(this)) {
                    playerController.reload();
                }
                if (networkType() == 0) {
                    if (toastShown) {
                        toastShown = false;
                        Toast t = Toast.makeText(ActivityOnlineLearningPlayer.this, "网络已经中断，请检查网络", Toast.LENGTH_SHORT);
                        t.setGravity(Gravity.CENTER, 0, 0);
                        t.show();
                    }
                } else {
                    if (toastShown) {
                        toastShown = false;
                        Toast t = Toast.makeText(ActivityOnlineLearningPlayer.this, "无法播放", Toast.LENGTH_SHORT);
                        t.setGravity(Gravity.CENTER, 0, 0);
                        t.show();
                    }
                }
                if (playbackPosition > 0) {
                    seekProgress.setProgress(playbackPosition);
                    playerController.seekTo(playbackPosition);
                }
                break;
            case Playing:
                toastShown = true;
                // In the Playing state, a saved resume point is sought first.
                if (playbackPosition > 0) {
                    seekProgress.setProgress(playbackPosition);
                    playerController.seekTo(playbackPosition);
                }

                // The saved resume position is applied on the first Playing state and then
                // cleared, so it is used once. A value larger than the position is kept.
                if (playerController.getCurrentPosition() >= playbackPosition) {
                    playbackPosition = 0;
                }
                // History is written only on the first Playing state of each course played here.
                // reportedPlay is reset when a course from the suggestion list plays in place, so
                // it adds history too.
                reportPlayHistory();

                break;
            case Stopped:
                // When an episode stops, the next one is bound in the grid and played; after the
                // last one, only the time display is reset. Example: with episodeCount 3,
                // episodeIndex 1 moves to 2, while episodeIndex 2 stays and shows 0:00:00.
                int next = episodeIndex + 1;
                if (next < episodeCount) {
                    episodeIndex = next;
                    episodeSelector.bind(gridEpisodes, episodeCount, episodeIndex, episodeCallback, twoColumns, selectedVideo);
                    playCurrentEpisode();
                    break;
                }
                updatePlayTime(0);
                break;
            default:
                break;
        }
        // The buffering indicator shows only in the Buffering state and is hidden after every
        // other state.
        if (playerController.getState() != VideoPlayerController.PlayerState.Buffering) {
            setBufferingVisible(false);
        }
    }

    final void switchToPortrait() {

        // A fresh EpisodesWindow is made and told to close its episodes before the portrait layout
        // is set.
        EpisodesWindow episodesWindow = new EpisodesWindow(this);
        episodesWindow.closeEposodes();

        // Portrait uses the separate time row under the video and hides the landscape title, the
        // time labels and the next button.
        layoutNewTime.setVisibility(View.VISIBLE);
        textTimeCurrent.setVisibility(View.GONE);
        textTimeTotal.setVisibility(View.GONE);
        imgScreen.setImageResource(R.mipmap.vedio_button2x);
        layoutNext.setVisibility(View.GONE);
        layoutVideoTitle.setVisibility(View.GONE);
        layoutNewVideo.setVisibility(View.VISIBLE);
        // switch to portrait
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        // leave full screen
        WindowManager.LayoutParams attrs = getWindow().getAttributes();
        // Clearing the full-screen bit in the window attributes and the no-limits flag brings the
        // status bar back.
        attrs.flags &= (~WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().setAttributes(attrs);
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        LinearLayout.LayoutParams params =
                (LinearLayout.LayoutParams) contentView.getLayoutParams();
        // The player box returns to the size the layout listener in onCreate recorded while in
        // portrait; if that listener never ran in portrait, both values are 0.
        params.height = portraitHeight;
        params.width = portraitWidth;
        contentView.setLayoutParams(params);

    }

    final void switchToLandscape() {
        // switch to landscape
        layoutNewTime.setVisibility(View.INVISIBLE);
        textTimeCurrent.setVisibility(View.VISIBLE);
        textTimeTotal.setVisibility(View.VISIBLE);
        // Landscape replaces the portrait time row with the in-player time labels, and shows the
        // next button and the title bar with favorite and share.
        imgScreen.setImageResource(R.mipmap.backview2x);
        layoutNext.setVisibility(View.VISIBLE);
        layoutVideoTitle.setVisibility(View.VISIBLE);
        layoutNewVideo.setVisibility(View.GONE);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) contentView.getLayoutParams();
        // The width and height read in onCreate are swapped, so a 1080 by 1920 reading makes the
        // box 1920 wide and 1080 high.
        params.height = screenWidth;
        params.width = screenHeight;
        contentView.setLayoutParams(params);

    }

    /**
     * 点击点赞BUTTON
     */
    final void requestLike() {
        // Skipped while another loader is held in currentLoader. The loader is started and then
        // stored, and its result is handled through LikeResultCallback.
        if (currentLoader != null) {
            return;
        }
        LikeLoader cl = new LikeLoader();
        // The course id is cast to int for the loader.
        cl.contentId = (int) videoId;
        cl.usefulType = 0;
        cl.commentId = 0;
        cl.setListener(new LikeResultCallback(this));
        cl.run();
        currentLoader = cl;
    }

    /**
     * 提交评论参数
     */
    final void requestComment() {
        // Sends commentText, set from the comment box just before this call, with the location
        // values held by MainActivity. Skipped while another loader is held.
        if (currentLoader != null) {
            return;
        }
        CommentSubmitLoader sl = new CommentSubmitLoader();
        sl.contentId = (int) videoId;
        sl.parentCommentId = 0;
        sl.commentary = commentText;
        sl.longitude = MainActivity.longitude;
        sl.latitude = MainActivity.latitude;
        sl.setListener(new CommentResultHandler(this));
        sl.run();
        currentLoader = sl;
    }

    final void requestPlayRecord() {
        // Asks for the play count of videoId, and is skipped while currentLoader is set.
        if (currentLoader != null) {
            return;
        }
        PlayCountLoader cl = new PlayCountLoader();
        cl.contentId = (int) videoId;
        cl.setListener(new PlayCountCallback(this));
        cl.run();
        currentLoader = cl;
    }

    /**
     * 点击添加进入收藏库
     */
    final void recordFavorite() {
        // Stores currentVideo, the course on screen, in the favorites cache with the current time.
        // Callers refresh the icons with updateFavoriteState afterwards.
        FavoriteRecord record = new FavoriteRecord();
        record.content = (currentVideo);
        // last modification time
        record.modifyTime = (System.currentTimeMillis());

        FavoriteCache cache = FavoriteCache.load();
        cache.put(record);
    }

    private void reportPlayHistory() {
        // Writes history once per course: selectedVideo goes into HistoryCache with the current
        // time, and reportedPlay blocks further writes until onSuggestionClicked clears it.
        if (reportedPlay) {
            return;
        }
        reportedPlay = true;

        HistoryRecord historyRecord = new HistoryRecord();
        historyRecord.content = selectedVideo;
        // last modification time
        historyRecord.modifyTime = (System.currentTimeMillis());

        HistoryCache historyCache = HistoryCache.load();
        historyCache.put(historyRecord);
    }

    static String formatTime(int time) {

        // Milliseconds are cut to whole seconds and then split. Example: 3725000 gives 3725 s,
        // which is 1 hour, 2 minutes and 5 seconds, shown as "01:02:05". 125000 gives "0:02:05",
        // with a single 0 for the hours.
        time /= 1000;
        int seconds = time % 60;
        int minutes = (time / 60) % 60;

        int hours = time / 3600;
        if (hours > 0) {
            return String.format(Locale.US, "%02d:%02d:%02d", hours, minutes, seconds).toString();
        } else {
            return String.format(Locale.US, "0:%02d:%02d", minutes, seconds).toString();
        }
    }

    final void updatePlayTime(final int position) {
        // Both time labels always change, but the bar only moves when the user is not dragging it.
        textTimeCurrent.setText(formatTime(position));
        textTimeCurrentNew.setText(formatTime(position));
        if (!seeking) {
            seekProgress.setProgress(position);
        }
    }

    final void updateDuration(final int duration) {
        // The duration also becomes the seek bar's maximum, so bar progress and positions share
        // milliseconds. A duration of 0 resets the bar range before a new episode.
        textTimeTotal.setText(formatTime(duration));
        textTimeTotalNew.setText(formatTime(duration));
        seekProgress.setMax(duration);
    }

    private void requestSuggestions() {
        // Requests the range from 0 to 10 of related courses for videoId, and is skipped while
        // another loader is held.
        if (currentLoader != null) {
            return;
        }
        ChannelLoader cl = new ChannelLoader();
        cl.contentId = videoId;
        cl.start = 0;
        cl.end = 10;

        cl.setListener(new SuggestionsCallback(this));
        cl.run();
        currentLoader = cl;
    }

    public static int getStatusBarHeight(Context context) {
        // Reads the status bar dimension id by reflection from the platform's internal resource
        // class. Any failure prints the trace and returns 0, and keyboardHeight is then not
        // reduced by a status bar.
        try {
            Class<?> dimenClass = Class.forName("com.android.internal.R$dimen");
            Object dimen = dimenClass.newInstance();
            int resourceId = Integer.parseInt(dimenClass.getField("status_bar_height").get(dimen).toString());
            return context.getResources().getDimensionPixelSize(resourceId);
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    /**
     * 课程投屏
     */
    void startCastPlayback() {
        // Needs a connected device; without one it only shows a toast.
        if (connectedDevice == null) {
            Toast.makeText(getApplicationContext(), "请选择接设备", Toast.LENGTH_SHORT).show();
            return;
        }
        // After a user pause, this resumes the device and returns, so the episode does not restart
        // from the beginning.
        if (pausedByUser) {
            pausedByUser = false;
            LelinkSourceSDK.getInstance().resume();
            return;
        }
        // Takes the episode at episodeIndex from currentVideo.
        String url = currentVideo.contentResources.get(episodeIndex).resourceLink;
        // Uri.encode escapes characters outside its unreserved set, except those listed here. So
        // separators such as / ? & = % stay as they are, while a space becomes %20.
        String encodedUrl = Uri.encode(url, "-![.:/,%?&=]");
        Log.i(TAG, "start play url:" + url + " type:NetVideo");
        // The loop mode and type values are set as given, together with the target device, before
        // play starts.
        LelinkPlayerInfo info = new LelinkPlayerInfo();
        info.setUrl(encodedUrl);
        info.setLoopMode(0);
        info.setType(102);
        info.setLelinkServiceInfo(connectedDevice);
        LelinkSourceSDK.getInstance().startPlayMedia(info);
    }

    /**
     * 上报播放进度
     */
    public void reportPlayProgress() {
        // Only one report at a time: reportTask stays set until onReportResult clears it.
        if (reportTask != null) {
            // a report is already being sent
            return;
        }
        ProgressReportRequest request = new ProgressReportRequest();
        // The report names the course by its courseNum and contentName. It also carries a fixed
        // length of 60, the player duration in seconds and the value of
        // accountManager.getUserMobile().
        request.resourceId = String.valueOf(selectedVideo.courseNum);
        request.length = 60;
        // milliseconds to seconds
        request.duration = playerController.getDuration() / 1000;
        request.resourceName = selectedVideo.contentName;
        request.mobile = accountManager.getUserMobile();

        RequestTask task = new RequestTask();
        task.setParser(request);
        task.setListener(new PlaybackResultHandler(this));
        // The task is run and then stored in reportTask.
        task.run();
        reportTask = task;
    }

    private void setBufferingVisible(boolean visible) {
        // Hiding uses INVISIBLE, so the indicator keeps its space in the layout.
        if (visible) {
            viewBuffering.setVisibility(View.VISIBLE);
        } else {
            viewBuffering.setVisibility(View.INVISIBLE);
        }
    }

    void onSuggestionClicked(int position) {
        try {
            // A course without resources only gets a toast.
            if (playlistItems.get(position).contentResources == null) {
                Toast toast = Toast.makeText(this, "没有资源", Toast.LENGTH_SHORT);
                toast.setGravity(Gravity.BOTTOM, 0, screenHeight / 2);
                toast.show();
            } else {
                CourseInfo course = playlistItems.get(position);
                ContentResource resource = course.contentResources.get(0);
                // Only a first resource of kind 3 plays in place. The course becomes both current
                // and selected, episodeIndex returns to 0 and history is allowed again.
                // playPlaylistItem then refreshes the page, the player is stopped and loaded with
                // that resource, and playback starts through the network checks. Any other kind
                // opens as its own page, with the favorite setting passed on and index 0.
                if (resource.resourceKind == 3) {
                    currentVideo = course;
                    selectedVideo = currentVideo;
                    episodeIndex = 0;
                    reportedPlay = false;
                    playPlaylistItem(playlistItems, position);
                    updatePlayTime(0);
                    updateDuration(0);
                    playerController.stop();
                    playerController.setDataSource(resource.resourceLink);
                    startPlayback();
                    scheduleHideControls();
                } else {
                    LaunchOptions options = new LaunchOptions();
                    options.disableFavorite = favoriteDisabled;
                    options.index = 0;
                    ContentLauncher.launchByType(this, course, options);
                }
            }
        } catch (Exception e) {
            // Any exception, for example from a bad position, is only printed.
            e.printStackTrace();
        }
    }

    public int getScreenWidth() {
        // Width in pixels from the default display's current metrics.
        WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(dm);
        return dm.widthPixels;
    }

    public static void hideKeyboard(EditText mEditText, Context context) {
        // Hides the soft keyboard from the window that holds the given text field.
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);

        imm.hideSoftInputFromWindow(mEditText.getWindowToken(), 0);

    }

    /**
     * 提交评论结果
     */
    public void onCommentResult(CommentSubmitLoader loader) {
        commentResult = loader.comments;
        // Error 1004 returns quietly, and error 2001 shows the server's message and hides the
        // keyboard. Other errors go on to the result check, where a null comment list shows the
        // failure toast.
        if (loader.getError() != null) {
            Log.e("op", loader.getError().toString());
            // not logged in
            if (loader.getError().getCode() == 1004) {
                return;
            }
            if (loader.getError().getCode() == 2001) {
                Toast toast = Toast.makeText(ActivityOnlineLearningPlayer.this, loader.getError().getMessage(), Toast.LENGTH_SHORT);
                toast.setGravity(Gravity.BOTTOM, 0, screenHeight / 2);
                toast.show();
                ActivityOnlineLearningPlayer.hideKeyboard(editComment, ActivityOnlineLearningPlayer.this);
                return;
            }
        }
        if (commentResult == null) {
            Toast toast = Toast.makeText(ActivityOnlineLearningPlayer.this, "评论失败", Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.BOTTOM, 0, screenHeight / 2);
            toast.show();
            ActivityOnlineLearningPlayer.hideKeyboard(editComment, ActivityOnlineLearningPlayer.this);

        } else {
            // On success, the box closes, both text fields are cleared and the count labels are
            // redrawn from commentCount, which this method does not change. The counts are then
            // pushed to DataManager and the content flag is set.
            commentBoxLayout.setVisibility(View.GONE);
            editInput.setText("");
            editComment.setText("");
            String countX = CountFormatter.formatCount(commentCount);
            textCommentTotal.setText(countX);
            textCommentCount.setText(countX + " 条");
            Toast toast = Toast.makeText(ActivityOnlineLearningPlayer.this, "评论已提交，等待审核中", Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.BOTTOM, 0, screenHeight / 2);
            toast.show();
            ActivityOnlineLearningPlayer.hideKeyboard(editComment, ActivityOnlineLearningPlayer.this);
            DataManager.getInstance().updateCounts(currentVideo, playCount, commentCount, likeCount);
            NGApplication.contentChanged = true;
        }
    }

    public int getScreenHeight() {
        // Display height plus the navigation bar height: a height of 1794 plus a 126-pixel bar
        // gives 1920.
        WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(dm);
        return dm.heightPixels + getNavigationBarHeight(this);
    }

    public void onLikeResult(LikeLoader loader) {
        likedResult = loader.likeRecords;
        // Any error other than 2003 shows a network toast and stops. A 2003 error goes on to the
        // result check below.
        if (loader.getError() != null && loader.getError().getCode() != 2003) {
            Log.e("op", loader.getError().toString());
            Toast toast = Toast.makeText(ActivityOnlineLearningPlayer.this, "网络不给力", Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.BOTTOM, 0, screenHeight / 2);
            toast.show();
            return;
        }
        // A null result, with no error or with the server's 2003 reply, is taken to mean the
        // course was already liked. On success likeCount is always the original helpfulCount
        // plus 1, so repeated successes do not add up.
        if (likedResult == null) {
            Toast toast = Toast.makeText(ActivityOnlineLearningPlayer.this, "您已经赞过", Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.BOTTOM, 0, screenHeight / 2);
            toast.show();
        } else {
            likeCount = selectedVideo.helpfulCount + 1L;
            String countX = CountFormatter.formatCount(likeCount);
            textHelpfulCount.setText(countX);
            Toast toast = Toast.makeText(ActivityOnlineLearningPlayer.this, "点赞成功", Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.BOTTOM, 0, screenHeight / 2);
            toast.show();
            DataManager.getInstance().updateCounts(currentVideo, playCount, commentCount, likeCount);
            NGApplication.contentChanged = true;
        }

    }

    void setControlsHidden(boolean hidden) {
        // Hiding cancels the pending timer; showing brings both bars to the front and schedules a
        // hide six seconds out. The timer's own run calls this with true, which clears the pending
        // flag, so the next show can schedule again.
        if (hidden) {
            layoutTitleBar.setVisibility(View.INVISIBLE);
            layoutControl.setVisibility(View.INVISIBLE);
            cancelHideControls();
        } else {
            layoutTitleBar.setVisibility(View.VISIBLE);
            layoutControl.setVisibility(View.VISIBLE);
            layoutTitleBar.bringToFront();
            layoutControl.bringToFront();
            scheduleHideControls();
        }
        panelHidden = hidden;
    }

    public void onPlayCountResult(PlayCountLoader loader) {

        // On a 1004 error it still loads suggestions, marks restartPending for onRestart and asks
        // for the play count again.
        if (loader.getError() != null && loader.getError().getCode() == 1004) {
            requestSuggestions();
            restartPending = true;
            requestPlayRecord();
            return;
        }

        int score = loader.attentionDegree;
        // The server count is shown only if it exceeds the count the course arrived with. Example:
        // with a base of 120, a server value of 125 shows 125 and updates DataManager, while 118
        // leaves the display at 120.
        if (score > playCountBase) {
            playCount = score;

            String counts = CountFormatter.formatCount(playCount);
            textPlayCount.setText("播放: " + counts);
            DataManager.getInstance().updateCounts(currentVideo, playCount, commentCount, likeCount);
            NGApplication.contentChanged = true;
        }

        // Suggestions are requested after every result other than a 1004 error, whether or not the
        // count changed.
        requestSuggestions();
    }

    void selectEpisode(int index, boolean updateExisting) {
        // A repeat of the current index is ignored. updateExisting rebinds the inline grid so it
        // marks the new episode; either way, the episode then plays through playCurrentEpisode.
        if (episodeIndex == index) {
            return;
        }
        episodeIndex = index;
        if (updateExisting) {
            int itemCount = episodeCount;
            episodeSelector.bind(gridEpisodes, itemCount, episodeIndex, episodeCallback, twoColumns, selectedVideo);
        }
        playCurrentEpisode();
    }

    void onSuggestionsResult(ChannelLoader loader) {
        // The list goes to the adapter, which keeps it in playlistItems for getView and
        // onSuggestionClicked.
        suggestList = loader.referralItems;
        suggestAdapter.setPlaylist(suggestList);
        suggestAdapter.notifyDataSetChanged();
    }

    /**
     * 点击播放列表内容
     */
    private void playPlaylistItem(List<CourseInfo> list, int position) {
        // Refreshes the page for the chosen course: videoId, episode count, title, description,
        // counts and the episode grid, then the favorite icons, then a play-count request 5
        // seconds later. The content name label reads selectedVideo, which onSuggestionClicked has
        // already set to this course.
        currentVideo = list.get(position);
        videoId = list.get(position).contentId;
        episodeCount = list.get(position).contentResources.size();
        ContentResource resource = list.get(position).contentResources.get(0);

        textTitleBar.setText(resource.resourceName);
        String description = currentVideo.contentDesc;

        if (description == null || description.isEmpty()) {
            layoutDescription.setVisibility(View.GONE);
        } else {
            layoutDescription.setVisibility(View.VISIBLE);
            textDescriptionSingle.setText(currentVideo.contentDesc);
            textDescriptionAll.setText(currentVideo.contentDesc);
            textDescriptionSingle.post(new Runnable() {
                @Override
                public void run() {

                    textDescriptionAll.setWidth(textDescriptionSingle.getWidth());
                    textDescriptionAll.setMinWidth(textDescriptionSingle.getWidth());

                }
            });
        }

        textContentName.setText(selectedVideo.contentName);

        String playCountText = CountFormatter.formatCount(list.get(position).attentionDegree);
        textPlayCount.setText("播放: " + playCountText);
        if (!resource.resourceSource.isEmpty()) {
            textSource.setText("来源: " + resource.resourceSource);
        } else {
            textSource.setText("");

        }

        String helpful = CountFormatter.formatCount(list.get(position).helpfulCount);
        textHelpfulCount.setText(helpful.trim());
        String commentCounts = CountFormatter.formatCount(list.get(position).commentsNum);
        textCommentTotal.setText(commentCounts.trim());
        textCommentCount.setText(commentCounts.trim() + " 条");

        textEpisodeCount.setText("共 " + list.get(position).contentResources.size() + " 集");

        commentCount = list.get(position).commentsNum;
        playCount = (list.get(position).attentionDegree);
        likeCount = (list.get(position).helpfulCount);
        episodeSelector.bind(gridEpisodes, episodeCount, episodeIndex, episodeCallback, twoColumns, selectedVideo);
        updateFavoriteState();
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (selectedVideo == null) {
                    return;
                }
                // load the play record
                requestPlayRecord();
            }
        }, 5000);
    }

    void onReportResult(RequestTask task) {

        // reportTask is cleared first, so a new report can start whatever the outcome.
        reportTask = null;
        // Transport errors and server errors are both only logged.
        TaskError error = task.getError();
        if (error != null) {
            Log.e("operaiton", error.toString());
            return;
        }
        // getParser returns the parser set on the task, which holds the server's error, if any.
        ProgressReportRequest response = (ProgressReportRequest) task.getParser();
        error = response.getError();
        if (error != null) {
            Log.e("operaiton", error.toString());
            return;
        }
        Log.e("上报进度结果：", "success");

    }

    /**
     * 获取虚拟功能键高度
     */
    public static int getNavigationBarHeight(Context context) {
        // Returns 0 when DeviceUtil reports no navigation bar or when the platform has no
        // navigation_bar_height dimension; otherwise returns that dimension in pixels.
        int navigationBarHeight = 0;
        Resources rs = context.getResources();
        if (DeviceUtil.hasNavigationBar()) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                // Settings.Global needs API 17. On those versions the bar is counted only when
                // "force_fsg_nav_bar" is zero; a non-zero value reports a height of 0.
                int id = Settings.Global.getInt(context.getContentResolver(), "force_fsg_nav_bar", 0);
                if (id == 0) {
                    int resourceId = rs.getIdentifier("navigation_bar_height", "dimen", "android");
                    if (resourceId > 0) {
                        navigationBarHeight = rs.getDimensionPixelSize(resourceId);
                    }
                }
            } else {
                int resourceId = rs.getIdentifier("navigation_bar_height", "dimen", "android");
                if (resourceId > 0) {
                    navigationBarHeight = rs.getDimensionPixelSize(resourceId);
                }
            }
        }
        return navigationBarHeight;
    }

    private UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA platform) {

        }

        @Override
        public void onResult(SHARE_MEDIA platform) {

        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {

        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {

        }
    };

    /**
     * Adapter for the suggestion list. It reads the outer playlistItems, which setPlaylist
     * replaces, and counts a null list as empty.
     */
    public class PlaylistAdapter extends BaseAdapter {
        final ActivityOnlineLearningPlayer player = ActivityOnlineLearningPlayer.this;

        public PlaylistAdapter() {

        }

        public void setPlaylist(List<CourseInfo> mPlayList) {
            playlistItems = mPlayList;
        }

        @Override
        public int getCount() {
            return playlistItems == null ? 0 : playlistItems.size();
        }

        @Override
        public Object getItem(int item) {
            // getItem returns the position itself, not the course.
            return item;
        }

        @Override
        public long getItemId(int id) {
            return id;
        }

        @Override
        public View getView(final int p, View cv, ViewGroup vg) {
            ViewHolder vh = null;
            View v;
            // Rows are recycled: a new row builds a ViewHolder and tags the row with it, and a
            // reused row takes its holder back from the tag.
            if (cv == null) {
                vh = new ViewHolder();
                v = getLayoutInflater().inflate(R.layout.list_item_rel_image_text, null);
                vh.layoutItem = ((LinearLayout) v.findViewById(R.id.linear));
                vh.imgIcon = ((ImageView) v.findViewById(R.id.icon));
                vh.textName = ((TextView) v.findViewById(R.id.text));
                vh.textSubtitle = ((TextView) v.findViewById(R.id.text2));
                v.setTag(vh);
            } else {
                v = cv;
                vh = (ViewHolder) v.getTag();
            }
            CourseInfo ci = playlistItems.get(p);

            // Icons load through the image loader, with one placeholder for empty, loading and
            // failed images, and are cached in memory and on disc.
            DisplayImageOptions options = new DisplayImageOptions.Builder()
                    .showImageForEmptyUri(R.drawable.favorite_default)
                    .showImageOnLoading(R.drawable.favorite_default)
                    .showImageOnFail(R.drawable.favorite_default)
                    .cacheInMemory()
                    .cacheOnDisc().build();
            ImageLoader.getInstance().displayImage(
                    ci.contentIcon,
                    vh.imgIcon, options);

            vh.textName.setText(ci.contentName);

            // course attributes
            List<CourseAttribute> attr = ci.contentAttrs;
            // The subtitle shows the first attribute's name and value. With no attributes, or an
            // empty value, it is hidden but keeps its space.
            if (attr == null || attr.size() == 0) {
                vh.textSubtitle.setVisibility(View.INVISIBLE);
            } else {
                CourseAttribute att = attr.get(0); // the first attribute is used as the subtitle
                if (att.attrValue == null || "".equals(att.attrValue)) {
                    vh.textSubtitle.setVisibility(View.INVISIBLE);
                } else {
                    vh.textSubtitle.setVisibility(View.VISIBLE);
                    vh.textSubtitle.setText(String.format("%s:%s", att.attrZhName, "  " + att.attrValue));
                    System.out.println(p + String.format("%s:%s", att.attrZhName, "  " + att.attrValue));
                }
            }

            // A new click listener is set on each bind, so a recycled row opens the course at its
            // current position.
            vh.layoutItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onSuggestionClicked(p);
                }
            });

            return v;
        }

        public class ViewHolder extends RelImageTextItem {
            public LinearLayout layoutItem;
            public ImageView imgIcon;
            public TextView textName;
            public TextView textSubtitle;
        }
    }

    /**
     * 弹出集数
     */
    public class EpisodesWindowListener {
        /**
         * Builds a new popup on every call, with its own EpisodeGrid bound to the current index.
         */
        public void onPopClick() {
            View viewPopEpisodes = View.inflate(ActivityOnlineLearningPlayer.this, R.layout.pop_episodes, null);
            MyGridView gridSelect = (MyGridView) viewPopEpisodes.findViewById(R.id.popEpisode_gridview);
            ImageView imgClose = (ImageView) viewPopEpisodes.findViewById(R.id.popEpisode_Close);
            // The popup is full width and as tall as its content. It is focusable, so back is
            // caught, closes on an outside tap, and uses a translucent black background, which is
            // set last.
            popupWindow = new PopupWindow(viewPopEpisodes, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // focusable so the back key is caught
            popupWindow.setFocusable(true);
            popupWindow.setAnimationStyle(R.style.PopWindowAnimUp);
            // dismiss when touching outside
            popupWindow.setOutsideTouchable(true);
            popupWindow.setBackgroundDrawable(new BitmapDrawable());
            popupWindow.setBackgroundDrawable(new ColorDrawable(0xb0000000));

            int itemCount = episodeCount;

            EpisodeGrid episodeGrid = new EpisodeGrid(ActivityOnlineLearningPlayer.this);
            episodeGrid.bind(gridSelect, itemCount, episodeIndex, new EpisodeGrid.EpisodeSelectCallback() {
                @Override
                public void getEpisodesIndex(int index) {
                    // A choice plays through selectEpisode, and the inline grid is then bound
                    // again, so both grids show the same episode.
                    selectEpisode(index, true);
                    episodeSelector.bind(gridEpisodes, episodeCount, index, episodeCallback, twoColumns, selectedVideo);

                }
            }, twoColumns, selectedVideo);

            imgClose.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    popupWindow.dismiss();
                }
            });

            // show at the bottom
            viewContent.post(new Runnable() {
                @Override
                public void run() {
                    // Shown through viewContent.post, so it runs once the anchor view can take it,
                    // docked at the bottom.
                    popupWindow.showAtLocation(viewContent, Gravity.BOTTOM, 0, 0);
                }
            });
        }

    }

    /**
     * Leaving the page by home, long home press, recent apps or screen off marks restartPending,
     * so onRestart refreshes the play count; screen on does nothing.
     */
    private class PlaybackEventHandler implements HomeKeyListener.HomeKeyCallback {
        public void onHomeLongPressed(HomeKeyListener session) {
            Log.v("playercontent", "onHomeLongPressed");
            restartPending = true;
        }

        @Override
        public void onHomeKey() {
            Log.v("playercontent", "onHomePressed");
            restartPending = true;
        }

        @Override
        public void onRecentApps() {
            restartPending = true;
            Log.v("playercontent", "onRecentAppPressed");
        }

        @Override
        public void onScreenOff() {
            restartPending = true;
            Log.v("playercontent", "onScreenOff");
        }

        @Override
        public void onScreenOn() {
        }
    }

}
