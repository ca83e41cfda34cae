/*
 * Plays the lessons of one class. It reads a class id and a cached course from the launching
 * intent, loads course data behind a blocking dialog, and picks a state code that updateStateView
 * turns into an overlay. Player callbacks land in onPlayerStateChanged, which restores
 * savedPosition after failures and moves on to the next lesson when one stops. Connectivity
 * broadcasts and resumePlayerByNetwork start or pause the player depending on the connection type.
 * One handler posts a progress report a minute after each start. A second handler hides the title
 * and control bars ten seconds after they are shown.
 */
package cn.dalvotro.ngonlineapp.ui.course;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.method.ScrollingMovementMethod;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.SurfaceView;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import cn.dalvotro.business.parser.Course;
import cn.dalvotro.business.parser.CourseInfo2;
import cn.dalvotro.business.parser.CourseLesson;
import cn.dalvotro.business.parser.CourseRequest;
import cn.dalvotro.business.parser.CourseStatusRequest;
import cn.dalvotro.business.parser.ReportProgressRequest;
import cn.dalvotro.ngonlineapp.NGApplication;
import cn.dalvotro.ngonlineapp.R;
import cn.dalvotro.ngonlineapp.ui.VideoPlayerController;
import cn.dalvotro.ngonlineapp.ui.list.LessonAdapter;
import cn.dalvotro.ngonlineapp.ui.util.NetworkUtils;
import cn.dalvotro.ngonlineapp.ui.view.LandscapeHelper;

import app.account.AccountManager;
import app.http.RequestTask;
import app.http.TaskError;
import app.util.DeviceUtil;
import app.util.HomeKeyListener;
import app.util.StatusBarUtil;
import app.util.TimeFormatter;

import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.Locale;

/**
 * 课程学习播放Activity
 */
public class ActivityCourseLearnPlay extends Activity {
	TextView totalTimeLabel;
	/**
	 * While true, updateProgress still updates the time labels but leaves the seek bar position
	 * alone.
	 */
	boolean isSeeking;
	/**
	 * startPlayback clears this. On a mobile connection, resumePlayerByNetwork starts the player
	 * when it is true and shows the data warning when it is false. handleNetworkChange skips its
	 * data warning when it is true.
	 */
	boolean userPaused;
	LinearLayout failInfoLayout;
	RecyclerView lessonList;
	ImageView screenButton;
	AlertDialog networkDialog;
	LinearLayout newTimeLayout;
	/**
	 * startPlayback loads this lesson's resourceUrl. It is null when the loaded course has no
	 * lessons, which leads onLoadResult to STATE_NO_VIDEO.
	 */
	public CourseLesson currentLesson;
	/**
	 * Read from the intent with a default of 0. It is sent in both the load request and each
	 * progress report.
	 */
	int classId;
	/** 传入的课程信息 */
	Course courseInfo;
	SurfaceView videoView;
	VideoPlayerController player;

	TextView infoText;
	TextView timeCurrent;
	TextView timeCurrentNew;
	TextView timeTotalNew;
	TextView actionButton;
	TextView cancelButton;
	TextView courseNameView;
	TextView courseDescView;
	TextView teacherView;
	/**
	 * Holds the last argument passed to setControlsHidden.
	 */
	boolean controlsHidden;
	TextView courseTimeView;
	CourseInfo2 courseDetail;
	/**
	 * With no network, a Failed state shows the network-error overlay once until this is re-armed.
	 * Each switch to Playing sets it back to true.
	 */
	private boolean autoRetry = true;
	/** 屏幕方向处理类 */
	LandscapeHelper screenHelper;
	FrameLayout mainFrame;
	RelativeLayout contentView;
	RelativeLayout titleBar;
	ImageView backButton;
	RelativeLayout shareLayout;
	RelativeLayout pauseLayout;
	RelativeLayout placeholderLayout;
	RelativeLayout screenLayout;
	RelativeLayout startLayout;
	SeekBar progressSeekBar;
	LinearLayout bufferingIndicator;
	LinearLayout controlLayout;
	/**
	 * Holds one of the STATE_ constants. Assign it before calling updateStateView, which reads it
	 * to choose the overlay.
	 */
	int stateCode;
	int actionCode = 0;
	/**
	 * Index in the adapter of the lesson being played. The Stopped branch advances it while it
	 * stays below the lesson count.
	 */
	public int currentLessonIndex;
	ShareAction shareAction;
	LessonAdapter lessonAdapter;
	private String startTime;
	private String endTime;
	/**
	 * scheduleHideControls posts this on delayHandler. hideControlsScheduled records whether a
	 * post is pending, so repeated calls don't stack posts.
	 */
	private Runnable hideControlsRunnable = new LearnPlayHideControlsRunnable(this);
	private Handler delayHandler = new Handler();
	private boolean hideControlsScheduled;
	/**
	 * switchToPortrait applies this pair to the layout params of contentView.
	 */
	int portraitWidth;
	int portraitHeight;
	/**
	 * Filled in bindViews with the axes swapped: the screen width becomes the landscape height,
	 * and the full height including the navigation bar becomes the landscape width. This matches
	 * the landscape frame when bindViews runs in portrait.
	 */
	private int landscapeHeight;
	private int landscapeWidth;

	private HomeKeyListener homeKeyListener;

	/**
	 * These are the codes that updateStateView maps to overlays. Every code except STATE_NORMAL
	 * and STATE_HIDDEN shows failInfoLayout with a message.
	 */
	public static final int STATE_NORMAL = 0;
	public static final int STATE_NETWORK_ERROR = 1;
	public static final int STATE_DATA_WARNING = 2;
	public static final int STATE_PLAY_ERROR = 3;
	public static final int STATE_LOGIN_REQUIRED = 4;
	public static final int STATE_FREE_APPLY = 5;
	public static final int STATE_AUDITING = 6;
	public static final int STATE_NOT_STARTED = 7;
	public static final int STATE_OFFLINE = 8;
	public static final int STATE_ENDED = 9;
	public static final int STATE_HIDDEN = 10;
	public static final int STATE_NO_VIDEO = 11;

	public static final int ACTION_NONE = 0;
	public static final int ACTION_ONE = 1;
	public static final int ACTION_TWO = 2;

	/**
	 * Created in initHandlers. startPlayback removes any pending post and posts it again 60
	 * seconds ahead; onPause and onDestroy remove it.
	 */
	Runnable progressReportRunnable;
	Handler uiHandler;
	/**
	 * Values returned by getNetworkType. It also returns 2 for a mobile connection, which has no
	 * constant and lands in the default branch of the switches here.
	 */
	public static final int NETWORK_NONE = 0;
	public static final int NETWORK_WIFI = 1;
	private ConnectivityReceiver networkReceiver;
	/**
	 * Whether the current state allows the playback control bar. setControlsHidden and onResume
	 * show controlLayout only when this is true.
	 */
	private boolean controlsVisible = true;
	/**
	 * Only STATE_NOT_STARTED sets this, and nothing here resets it. It lets setControlsHidden show
	 * the share button while the controls are hidden.
	 */
	private boolean shareEnabled = false;

	private AccountManager accountManager;
	/**
	 * A non-null reportTask means a report is in flight. reportProgress returns early while it is
	 * set, and onReportResult clears it.
	 */
	RequestTask loadTask;
	RequestTask reportTask;
	ProgressDialog progressDialog;
	/**
	 * Playback position to restore, in the same units as player.getCurrentPosition. Failed stores
	 * it; Playing and resumePlayerByNetwork on wifi apply it again; onDestroy sets it to zero.
	 */
	public int savedPosition = 0;

	boolean pendingFlag = false;

	/**
	 * 为onActivityResult方法设置回调
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Request code 2000 with RESULT_OK fetches the account manager again and reloads the
		// course. The status request and the state overlay are then rebuilt for the new account
		// state.
		if (requestCode == 2000 && resultCode == Activity.RESULT_OK) {
			accountManager = AccountManager.getInstance();
			startLoadingCourse();
		}
	}

	/**
	 * 屏幕方向改变后的回调
	 * 
	 * @param newConfig
	 */
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		Log.v("onConfigurationChanged", "oriention:" + newConfig.orientation);
		// The player is told about the change first. The layout then follows the orientation
		// reported by screenHelper rather than newConfig, and any open share board is closed.
		player.onDeviceConfigChanged(newConfig);

		// 设置复原 方向
		if (screenHelper.isPortrait()) {
			switchToPortrait();
		} else {
			switchToLandscape();
		}
		shareAction.close();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().addFlags(android.view.WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		setContentView(R.layout.activity_course_learn_play);
		NGApplication.setCurrentContext(this);
		// bindViews must run before bindListeners, because the listeners and the player need the
		// views and lessonAdapter. readIntentExtras comes last because it starts the network load,
		// which writes into those views.
		bindViews();
		bindListeners();
		readIntentExtras();
		scheduleHideControls();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (progressDialog != null) {
			progressDialog.dismiss();
			progressDialog = null;
		}
		// savedPosition is reset below so that no position carries into another activity
		// instance's state.
		player.release();
		if (homeKeyListener != null) {
			homeKeyListener.unregister();
		}
		if (progressReportRunnable != null) {
			uiHandler.removeCallbacks(progressReportRunnable);
			progressReportRunnable = null;
		}
		savedPosition = 0;
		UMShareAPI.get(this).release();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// In portrait, back closes the activity; in landscape it only rotates back to portrait.
		// The method returns false for every key, back included.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (screenHelper.isPortrait()) {
				finish();
			} else {
				screenHelper.toPortrait();
			}
		}

		return false;
	}

	@Override
	public void onPause() {
		// Pauses playback, detaches the orientation helper that onResume attaches, and removes the
		// pending progress report. startPlayback is what posts the report again.
		if (player != null) {
			player.pause();
		}
		screenHelper.detach();
		if (progressReportRunnable != null) {
			uiHandler.removeCallbacks(progressReportRunnable);
		}
		super.onPause();
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		setControlsHidden(false);
		
		if (player != null) {
			// After 800 ms a LearnPlayTimerTask runs on a new Handler, but only when a player
			// exists. The bars were already shown above.
			new Handler().postDelayed(new LearnPlayTimerTask(this), 800);
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// The status bar gets a dark font, translucency and a black colour, and is then hidden
		// before the player resumes.
		StatusBarUtil.setStatusBarDarkFont(this, true);
		StatusBarUtil.setTranslucentStatus(this);
		StatusBarUtil.setStatusBarColor(this, getResources().getColor(R.color.black));
		StatusBarUtil.setStatusBarVisible(this, false);
		if (player != null) {
			player.resumeForActivity();
		}
		screenHelper.attach(this);
		// The title bar is always shown and brought to the front. The control bar follows only
		// when the current state allows controls.
		titleBar.setVisibility(View.VISIBLE);
		titleBar.bringToFront();
		if (controlsVisible) {
			controlLayout.setVisibility(View.VISIBLE);
			controlLayout.bringToFront();
		}
		// A resume drops any pending delayed hide. It is scheduled again when playback starts or
		// the bars are shown.
		cancelHideControls();
	}

	/**
	 * @Description 注册网络状态广播
	 */
	@Override
	protected void onStart() {
		super.onStart();
		// The receiver lives from onStart to onStop. Because the connectivity broadcast is sticky,
		// registering it also runs handleNetworkChange at once with the current state.
		registerNetworkReceiver();
	}

	/**
	 * @Description 注销网络状态广播
	 */
	@Override
	protected void onStop() {
		super.onStop();
		// The field keeps the old receiver, so the next onStart replaces it with a new one.
		unregisterNetworkReceiver();
	}

	private void setupPlayerListener() {
		// bindViews calls this before it registers the home-key listener, so the callback is in
		// place first.
		homeKeyListener.setCallback(new LearnPlayStateListener(this));
	}

	private void bindViews() {
		// Main playback layout
		contentView = findViewById(R.id.content_view);
		videoView = findViewById(R.id.video_view);

		// Playback controls
		bufferingIndicator = findViewById(R.id.buffering_indicator);
		bufferingProgress = findViewById(R.id.buffering_progress);

		timeCurrent = findViewById(R.id.time_current);
		progressSeekBar = findViewById(R.id.video_progress);

		newTimeLayout = findViewById(R.id.new_time_layout);
		timeCurrentNew = findViewById(R.id.time_current_new);
		timeTotalNew = findViewById(R.id.time_total_new);

		totalTimeLabel = findViewById(R.id.time_total);

		// Playback state
		failInfoLayout = findViewById(R.id.layout_play_fail_info);
		infoText = findViewById(R.id.text_info);

		courseNameView = findViewById(R.id.course_name);
		courseDescView = findViewById(R.id.course_description);
		teacherView = findViewById(R.id.teacher_text);
		courseTimeView = findViewById(R.id.course_time);
		lessonList = findViewById(R.id.recycler);
		titleBar = findViewById(R.id.video_titleBar);
		controlLayout = findViewById(R.id.layout_control);
		screenButton = findViewById(R.id.screen);
		mainFrame = findViewById(R.id.main_FrameLayout);
		pauseButton = findViewById(R.id.pause);
		backButton = findViewById(R.id.btn_back);
		shareLayout = findViewById(R.id.layout_share);
		pauseLayout = findViewById(R.id.layout_pause);
		screenLayout = findViewById(R.id.layout_screen);
		startLayout = findViewById(R.id.layout_start);
		actionButton = findViewById(R.id.btn_info);
		cancelButton = findViewById(R.id.btn_cancle);
		WindowManager window = this.getWindowManager();
		// These are measured once, at bind time. A later rotation does not measure them again.
		landscapeHeight = getScreenWidth();
		landscapeWidth = getFullScreenHeight();
		// Set up Home key listener
		homeKeyListener = new HomeKeyListener(this);
		setupPlayerListener();
		homeKeyListener.register();

		// Lets a long course note scroll inside its TextView, with the scrollbar kept visible.
		courseDescView.setMovementMethod(ScrollingMovementMethod.getInstance());
		courseDescView.setScrollbarFadingEnabled(false);

		LinearLayoutManager layout = new LinearLayoutManager(this);
		layout.setOrientation(LinearLayoutManager.VERTICAL);
		lessonList.setLayoutManager(layout);

		lessonAdapter = new LessonAdapter(this);
		lessonList.setAdapter(lessonAdapter);

		// screenHelper is created here, before onResume attaches it.
		screenHelper = LandscapeHelper.getInstance(getApplicationContext());

		// initHandlers creates uiHandler and progressReportRunnable, which startPlayback, onPause
		// and onDestroy rely on.
		initShareAction();
		initHandlers();
	}

	private void readIntentExtras() {
		Intent intent = getIntent();
		// courseInfo and the start and end strings are used only by showCachedCourse, when the
		// network load fails.
		classId = intent.getIntExtra("classId", 0);
		courseInfo = (Course) intent.getSerializableExtra("courseInfo");
		startTime = intent.getStringExtra("startTime");
		endTime = intent.getStringExtra("endTime");
		className = intent.getStringExtra("className");
		accountManager = AccountManager.getInstance();
		// The load starts only after all extras are read, because the request needs classId.
		startLoadingCourse();
	}

	private void bindListeners() {
		// Buttons
		backButton.setOnClickListener(new LearnPlayBackClickListener(this));

		screenLayout.setOnClickListener(new LearnPlayOrientationClickListener(this));
		contentView.setOnClickListener(new LearnPlayToggleClickListener(this));

		lessonAdapter.setOnLessonActionListener(new LearnPlayLessonListener(this));
		videoView.getViewTreeObserver().addOnGlobalLayoutListener(new LearnPlayLayoutListener(this));

		// The player is created here, after bindViews and before readIntentExtras, and gets its
		// status callback at once.
		player = new VideoPlayerController(this, videoView);
		player.setCallback(new LearnPlayStatusListener(this));
		startLayout.setOnClickListener(new LearnPlayRetryClickListener(this));
		pauseLayout.setOnClickListener(new LearnPlayToggleListener(this));
		cancelButton.setOnClickListener(new LearnPlayClickListener(this));
		actionButton.setOnClickListener(new LearnPlayStartClickListener(this));
		progressSeekBar.setOnSeekBarChangeListener(new LearnPlaySeekBarListener(this));
		shareLayout.setOnClickListener(new LearnPlayOpenDrawerListener(this));
	}

	/** 处理网络连接变化事件 */
	private void handleNetworkChange() {
		// Runs on every connectivity broadcast. Losing the network pauses a playing player and
		// shows the network error. Wifi reloads after an error. A mobile connection (type 2)
		// pauses a playing player with the data warning unless the user paused.
		int networkType = getNetworkType();
		switch (networkType) {
		case NETWORK_NONE:
			if (player.isPlaying()) {
				player.pause();
				stateCode = STATE_NETWORK_ERROR;
				updateStateView();
			}
			break;
		case NETWORK_WIFI:
			// Reload after a playback error
			if (VideoPlayerController.errorOccurred) {
				player.reload();
			}
			break;
		default:
			if (!userPaused && player.isPlaying()) {
				player.pause();
				stateCode = STATE_DATA_WARNING;
				updateStateView();
			}
			break;
		}
	}

	/** 播放相关 */
	ProgressBar bufferingProgress;
	ImageButton pauseButton;
	String className;

	@SuppressWarnings("ConstantConditions")
	final void onPlayerStateChanged() {

		// Don't do anything on SurfacePrepared state change
		if (player.getState() == VideoPlayerController.PlayerState.SurfacePrepared) {
			return;
		}

		// Update play controllers
		if (player.isPlaying()) {
			pauseButton.setBackgroundResource(R.mipmap.vedio_pause2x);
		} else {
			pauseButton.setBackgroundResource(R.mipmap.vedio_play2x);
		}

		// Update playback error layout
		switch (player.getState()) {
		case Playing:
			// Reaching Playing re-arms the one-time network-error overlay used by the Failed
			// branch.
			autoRetry = true;

			// savedPosition is applied once playback reaches Playing. It is cleared only when the
			// position is at least as large, so a value beyond the position is kept for the next
			// attempt.
			if (savedPosition > 0) {
				progressSeekBar.setProgress(savedPosition);
				player.seekTo(savedPosition);
			}
			// Example: with savedPosition 30000 and the position still reading 0 right after the
			// seek, 30000 is kept for the next Playing callback. Once the position reads 30000 or
			// more, it is cleared.
			if (player.getCurrentPosition() >= savedPosition) {
				savedPosition = 0;
			}
			break;
		case Buffering:
			setBufferingVisible(true);
			break;
		case Failed:
			// The position is recorded first, so the reload and the seek below both resume from
			// it.
			savedPosition = player.getCurrentPosition();
			// 重试，播放
			if (NetworkUtils.isNetworkAvailable(this)) {
				player.reload();
			}
			// With no network, the overlay appears only while autoRetry is true. Any other
			// connection shows the play-error overlay on every failure.
			if (getNetworkType() == NETWORK_NONE) {
				if (autoRetry) {
					autoRetry = false;
					stateCode = STATE_NETWORK_ERROR;
					updateStateView();
				}
			} else {
				stateCode = STATE_PLAY_ERROR;
				updateStateView();
			}
			if (savedPosition > 0) {
				progressSeekBar.setProgress(savedPosition);
				player.seekTo(savedPosition);
			}
			break;
		case Stopped:
			// Play next if playlist has more items
			if (currentLessonIndex + 1 < courseDetail.courseLessons.size()) {
				currentLessonIndex += 1;
				currentLesson = (CourseLesson) lessonAdapter.getItem(currentLessonIndex);
				lessonAdapter.setSelectedPosition(currentLessonIndex);
				lessonAdapter.notifyDataSetChanged();
				startPlayback();
			} else {
				updateProgress(0);
			}
			break;
		}
		// Hide buffering indicator by default
		if (player.getState() != VideoPlayerController.PlayerState.Buffering) {
			setBufferingVisible(false);
		}
	}

	/* 切换成竖屏 */
	final void switchToPortrait() {

		screenButton.setImageResource(R.drawable.icon_shu);
		// Clears the fullscreen and no-limits window flags, then restores the stored portrait
		// size. The cast requires the parent of contentView to be a LinearLayout.
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		WindowManager.LayoutParams attrs = getWindow().getAttributes();
		attrs.flags &= (~WindowManager.LayoutParams.FLAG_FULLSCREEN);
		getWindow().setAttributes(attrs);
		getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
		// 设置视频的根布局的宽高
		LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) contentView.getLayoutParams();

		params.height = portraitHeight;
		params.width = portraitWidth;

		contentView.setLayoutParams(params);
	}

	final void switchToLandscape() {
		screenButton.setImageResource(R.drawable.icon_heng);
		// Sets fullscreen and applies the landscape size measured in bindViews, using the same
		// LinearLayout params cast as switchToPortrait.
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		// 设置视频的根布局的宽高

		LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) contentView.getLayoutParams();
		params.height = landscapeHeight;
		params.width = landscapeWidth;

		contentView.setLayoutParams(params);
	}

	private void startLoadingCourse() {
		RequestTask task = new RequestTask();
		// Logged-in users get CourseStatusRequest with their uid parsed as an int, which throws if
		// the uid is not numeric. Guests get CourseRequest. onLoadResult casts the parser back
		// using the same isLoggedIn test.
		if (accountManager.isLoggedIn()) {
			CourseStatusRequest request = new CourseStatusRequest();
			request.userId = Integer.parseInt(accountManager.getUid());
			request.classId = classId;
			task.setParser(request);
		} else {
			CourseRequest request = new CourseRequest();
			request.classId = classId;
			task.setParser(request);
		}
		task.setListener(new LearnPlayRequestCallback(this));
		task.run();
		loadTask = task;
		// The non-cancelable dialog blocks input until onLoadResult or onDestroy dismisses it.
		progressDialog = new ProgressDialog(this);
		progressDialog.setCancelable(false);
		progressDialog.setOnDismissListener(new LearnPlayDismissListener(this));
		progressDialog.setMessage("正在查询...");
		progressDialog.show();
	}

	/** 注册数据网络连接监听广播 */
	private void registerNetworkReceiver() {
		// Connectivity broadcasts
		IntentFilter infoFilter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
		// A new receiver is built on each onStart, matching the single unregister in onStop.
		networkReceiver = new ConnectivityReceiver();
		registerReceiver(networkReceiver, infoFilter);
	}

	/** 初始化定时任务 */
	private void initHandlers() {
		// The no-argument Handler binds to the looper of the thread creating it, here the main
		// thread during onCreate.
		uiHandler = new Handler();
		progressReportRunnable = new LearnPlayProgressTimer(this);
	}

	/** 数据网络提示对话框 */
	private void showDataWarningDialog() {
		// While networkDialog is non-null, this returns at once, so at most one dialog is built
		// until that field is cleared.
		if (networkDialog != null) {
			return;
		}
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		// Not cancelable, so the user must choose one of the two buttons to close it.
		builder.setMessage("您目前处于数据网络，继续播放将产生流量费用").setCancelable(false)
				.setPositiveButton("继续播放", new LearnPlayPromptClickListener(this))
				.setNegativeButton("取消", new LearnPlayDialogClickListener(this));
		networkDialog = builder.create();
		networkDialog.setOnDismissListener(new LearnPlayNetworkDialogDismissListener(this));
		if (!networkDialog.isShowing()) {
			networkDialog.show();
		}
	}

	/** 初始化分享面板 */
	private void initShareAction() {
		// The share board is built once with five targets. onConfigurationChanged closes it on
		// rotation.
		shareAction = new ShareAction(this)
				.setDisplayList(SHARE_MEDIA.SINA, SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.QQ,
						SHARE_MEDIA.QZONE)
				.setShareboardclickCallback(new SharePlatformListener(this));
	}

	/** 10秒后执行delayedRunnable */
	final void scheduleHideControls() {
		// The flag keeps a second call from adding another post until cancelHideControls clears
		// it. Example: calls at 0 s and 4 s hide the bars at 10 s, not at 14 s.
		if (hideControlsScheduled) {
			return;
		}
		delayHandler.postDelayed(hideControlsRunnable, 10 * 1000);
		hideControlsScheduled = true;
	}

	/** 播放处理逻辑*/
	final void startPlayback() {
		// The report is posted again 60 seconds after each start, so changing lessons restarts the
		// one-minute wait.
		uiHandler.removeCallbacks(progressReportRunnable);
		uiHandler.postDelayed(progressReportRunnable, 60000);
		// Each start clears userPaused and sets both time labels and the seek bar range to zero
		// until the player reports real values.
		userPaused = false;
		updateProgress(0);
		updateDuration(0);
		// Start playback
		try {
			// The surface is reattached before the data source is set. An exception only shows a
			// toast, and resumePlayerByNetwork still runs after it.
			player.reattachSurface();
			if (currentLesson != null) {
				player.setDataSource((currentLesson).resourceUrl);
			}
		} catch (Exception e) {
			e.printStackTrace();
			Toast.makeText(this, "无法播放", Toast.LENGTH_SHORT).show();
		}
		resumePlayerByNetwork();
		scheduleHideControls();
	}

	/** cancel delayed runnable */
	final void cancelHideControls() {
		delayHandler.removeCallbacks(hideControlsRunnable);
		hideControlsScheduled = false;
	}

	final void resumePlayerByNetwork() {
		// Uses the same connection test as handleNetworkChange, but acts whether or not the player
		// is playing.
		switch (getNetworkType()) {
		case NETWORK_NONE:
			player.pause();
			stateCode = STATE_NETWORK_ERROR;
			updateStateView();
			break;
		case NETWORK_WIFI:

			// Reload after a playback error
			if (VideoPlayerController.errorOccurred) {
				player.reload();
			}

			// On wifi, the saved position is restored before starting and the overlay is hidden.
			if (savedPosition > 0) {
				progressSeekBar.setProgress(savedPosition);
				player.seekTo(savedPosition);
			}
			player.start();
			stateCode = STATE_HIDDEN;
			updateStateView();
			break;
		default:
			// 用户手动暂停时不执行操作
			if (!userPaused) {
				player.pause();
				stateCode = STATE_DATA_WARNING;
				updateStateView();
			} else {
				// On a mobile connection, the player starts with no warning only when userPaused
				// is true. startPlayback clears that flag, so a fresh start always shows the data
				// warning.
				player.start();
			}
			break;
		}
	}

	/** 注销广播 */
	private void unregisterNetworkReceiver() {
		if (networkReceiver != null) {
			unregisterReceiver(networkReceiver);
		}
	}

	/** 获取网络连接类型（WIFI 数据） */
	private int getNetworkType() {
		ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		// Wifi wins when both networks are connected. A connected mobile network returns 2;
		// anything else returns 0.
		NetworkInfo wiFiInfo = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
		if (wiFiInfo.isConnected()) {
			return NETWORK_WIFI;
		}

		NetworkInfo mobileInfo = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
		if (!wiFiInfo.isConnected() && mobileInfo != null && mobileInfo.isConnected()) {
			return 2;
		}
		return 0;
	}

	/** 根据状态码更新提示布局 */
	@SuppressLint({ "ResourceType", "SwitchIntDef" })
	public void updateStateView() {
		// Each case sets the overlay for its state. Only some cases touch controlLayout,
		// shareLayout or controlsVisible, so those keep whatever an earlier state set.
		switch (stateCode) {
		// 网络中断
		case STATE_NETWORK_ERROR:
			failInfoLayout.setVisibility(View.VISIBLE);
			infoText.setText("网络已经中断，请检查网络");
			infoText.setVisibility(View.VISIBLE);
			actionButton.setText("刷新");
			actionButton.setVisibility(View.VISIBLE);

			actionButton.setBackground(getDrawable(R.drawable.border_style1));
			actionButton.setTextColor(getResources().getColor(R.color.myColors));
			cancelButton.setVisibility(View.GONE);
			startLayout.setVisibility(View.GONE);
			controlsVisible = true;
			break;
		// 数据流量
		case STATE_DATA_WARNING:
			failInfoLayout.setVisibility(View.VISIBLE);
			infoText.setText("目前处于数据流量，是否继续播放");
			infoText.setVisibility(View.VISIBLE);
			actionButton.setText("继续播放");
			actionButton.setVisibility(View.VISIBLE);

			actionButton.setBackground(getDrawable(R.drawable.border_style1));
			actionButton.setTextColor(getResources().getColor(R.color.myColors));
			cancelButton.setText("取消");
			cancelButton.setVisibility(View.VISIBLE);
			startLayout.setVisibility(View.GONE);
			controlsVisible = true;
			break;
		case STATE_PLAY_ERROR:
			failInfoLayout.setVisibility(View.VISIBLE);
			infoText.setText("视频播放失败");
			infoText.setVisibility(View.VISIBLE);
			actionButton.setText("重试");
			actionButton.setVisibility(View.VISIBLE);

			actionButton.setBackground(getDrawable(R.drawable.border_style1));
			actionButton.setTextColor(getResources().getColor(R.color.myColors));

			cancelButton.setVisibility(View.GONE);
			startLayout.setVisibility(View.GONE);
			controlsVisible = true;
			break;

		case STATE_LOGIN_REQUIRED:
			failInfoLayout.setVisibility(View.VISIBLE);
			infoText.setText("登录后，可免费申请课程");
			infoText.setVisibility(View.VISIBLE);

			actionButton.setText("登录");
			actionButton.setVisibility(View.VISIBLE);

			actionButton.setBackground(getDrawable(R.drawable.border_style1));
			actionButton.setTextColor(getResources().getColor(R.color.myColors));
			cancelButton.setVisibility(View.GONE);
			startLayout.setVisibility(View.GONE);
			// Gated states hide the control bar and set controlsVisible to false, so
			// setControlsHidden will not bring it back.
			controlLayout.setVisibility(View.GONE);
			controlsVisible = false;
			shareLayout.setVisibility(View.INVISIBLE);

			break;
		case STATE_FREE_APPLY:
			failInfoLayout.setVisibility(View.VISIBLE);
			infoText.setText("");
			infoText.setVisibility(View.GONE);
			actionButton.setText("免费申请课程");
			// 字体
			actionButton.setTextColor(Color.parseColor("#FA8A3F"));
			// 边框
			actionButton.setBackground(getDrawable(R.drawable.border_style15));
			actionButton.setVisibility(View.VISIBLE);
			cancelButton.setVisibility(View.GONE);
			startLayout.setVisibility(View.GONE);
			controlLayout.setVisibility(View.GONE);
			shareLayout.setVisibility(View.INVISIBLE);
			controlsVisible = false;
			break;
		case STATE_AUDITING:
			failInfoLayout.setVisibility(View.VISIBLE);
			infoText.setText("您的申请还在审核中，审核通过后才可进行课程的学习！");
			infoText.setVisibility(View.VISIBLE);
			actionButton.setText("");
			actionButton.setVisibility(View.GONE);
			cancelButton.setVisibility(View.GONE);
			startLayout.setVisibility(View.GONE);
			controlsVisible = false;
			controlLayout.setVisibility(View.GONE);
			shareLayout.setVisibility(View.INVISIBLE);
			break;
		case STATE_NOT_STARTED:
			failInfoLayout.setVisibility(View.VISIBLE);
			infoText.setText("课程未开始");
			infoText.setVisibility(View.VISIBLE);
			actionButton.setText("");
			actionButton.setVisibility(View.GONE);
			cancelButton.setVisibility(View.GONE);
			startLayout.setVisibility(View.GONE);
			controlLayout.setVisibility(View.GONE);
			shareLayout.setVisibility(View.VISIBLE);
			// The only case that shows shareLayout, and shareEnabled stays true from then on.
			shareEnabled = true;
			controlsVisible = false;
			break;
		case STATE_OFFLINE:
			failInfoLayout.setVisibility(View.VISIBLE);
			infoText.setText("课程已下架");
			infoText.setVisibility(View.VISIBLE);
			actionButton.setText("");
			actionButton.setVisibility(View.GONE);
			cancelButton.setVisibility(View.GONE);
			startLayout.setVisibility(View.GONE);
			controlsVisible = false;
			controlLayout.setVisibility(View.GONE);
			shareLayout.setVisibility(View.INVISIBLE);
			break;
		case STATE_ENDED:
			failInfoLayout.setVisibility(View.VISIBLE);
			infoText.setText("课程已结束");
			infoText.setVisibility(View.VISIBLE);
			actionButton.setText("");
			actionButton.setVisibility(View.GONE);
			cancelButton.setVisibility(View.GONE);
			startLayout.setVisibility(View.GONE);
			controlLayout.setVisibility(View.GONE);
			shareLayout.setVisibility(View.INVISIBLE);
			controlsVisible = false;
			break;
		case STATE_HIDDEN:
			failInfoLayout.setVisibility(View.GONE);
			infoText.setText("");
			infoText.setVisibility(View.GONE);
			actionButton.setText("");
			actionButton.setVisibility(View.GONE);
			cancelButton.setVisibility(View.GONE);
			startLayout.setVisibility(View.GONE);
			controlsVisible = true;
			break;
		case STATE_NO_VIDEO:
			failInfoLayout.setVisibility(View.VISIBLE);
			infoText.setText("当前没有可以播放的视频");
			infoText.setVisibility(View.VISIBLE);
			actionButton.setText("");
			actionButton.setVisibility(View.GONE);
			cancelButton.setVisibility(View.GONE);
			startLayout.setVisibility(View.GONE);
			shareLayout.setVisibility(View.INVISIBLE);
			break;
		case STATE_NORMAL:
			// Shows startLayout and the control bar. Nothing here starts the player.
			startLayout.setVisibility(View.VISIBLE);
			failInfoLayout.setVisibility(View.GONE);
			infoText.setText("");
			infoText.setVisibility(View.GONE);
			actionButton.setText("");
			actionButton.setVisibility(View.GONE);
			cancelButton.setVisibility(View.GONE);
			controlLayout.setVisibility(View.VISIBLE);
			controlsVisible = true;
			break;
		}
	}

	void onLoadResult(RequestTask task) {
		// loadTask and the dialog are cleared before anything else, so every exit path, errors
		// included, unblocks the screen.
		loadTask = null;
		if (progressDialog != null) {
			progressDialog.dismiss();
			progressDialog = null;
		}
		TaskError e1 = task.getError();
		if (e1 != null) {
			Log.e("operaiton", e1.getMessage());
			// Transport errors and parser errors both fall back to the cached course from the
			// intent, and stateCode is left unchanged.
			showCachedCourse();
			return;
		}

		if (accountManager.isLoggedIn()) {
			CourseStatusRequest req = (CourseStatusRequest) task.getParser();
			TaskError e2 = req.getError();
			if (e2 != null) {
				Log.e("operaiton", e2.getMessage());
				showCachedCourse();
				return;
			}
			courseDetail = req.courseStatus;
		} else {
			CourseRequest req = (CourseRequest) task.getParser();
			TaskError e2 = req.getError();
			if (e2 != null) {
				Log.e("operaiton", e2.getMessage());
				showCachedCourse();
				return;
			}
			courseDetail = req.courseInfo;
		}

		courseNameView.setText(courseDetail.courseName);
		courseDescView.setText(courseDetail.note);
		teacherView.setText(courseDetail.lecturer);

		// Both times need at least 16 characters, or substring throws. Only the first 16 are
		// shown.
		courseTimeView.setText(courseDetail.classStartTime.substring(0, 16) + " ~ "
				+ courseDetail.classEndTime.substring(0, 16));

		// Both branches hand the list to the adapter. An empty or null list leaves currentLesson
		// null, which later gives STATE_NO_VIDEO to an otherwise playable course.
		if (courseDetail.courseLessons != null && courseDetail.courseLessons.size() > 0) {
			lessonAdapter.replaceLessons(courseDetail.courseLessons);
			lessonAdapter.notifyDataSetChanged();
			currentLesson = (CourseLesson) lessonAdapter.getItem(0);
		} else {
			lessonAdapter.replaceLessons(courseDetail.courseLessons);
			lessonAdapter.notifyDataSetChanged();
			currentLesson = null;
		}

		// 判断是否是登录状态
		if (!accountManager.isLoggedIn()) {
			stateCode = STATE_LOGIN_REQUIRED;
			updateStateView();
			lessonAdapter.setEditMode(false);
			return;
		}

		// 审核状态 无/被拒绝 可免费请教课程
		if (courseDetail.auditStatus == 0 || courseDetail.auditStatus == 3) {
			stateCode = STATE_FREE_APPLY;
			updateStateView();
			lessonAdapter.setEditMode(false);
			return;
		}
		// 审核状态 审核中
		if (courseDetail.auditStatus == 1) {
			stateCode = STATE_AUDITING;
			updateStateView();
			lessonAdapter.setEditMode(false);
			return;
		}

		// 比较时间
		String currentTime = String.valueOf(TimeFormatter.format(System.currentTimeMillis()));
		if (courseDetail.classStartTime.compareTo(currentTime) > 0) {
			stateCode = STATE_NOT_STARTED;
			updateStateView();
			lessonAdapter.setEditMode(false);
			return;
		}

		if (courseDetail.shelfStatus == 2) {
			stateCode = STATE_OFFLINE;
			updateStateView();
			lessonAdapter.setEditMode(false);
			return;
		}

		if (courseDetail.classEndTime.compareTo(currentTime) < 0) {
			stateCode = STATE_ENDED;
			updateStateView();
			lessonAdapter.setEditMode(false);
			return;
		}

		if (currentLesson == null) {
			stateCode = STATE_NO_VIDEO;
			updateStateView();
			lessonAdapter.setEditMode(false);
			return;
		}

		// Only a course that passes every check reaches STATE_NORMAL and edit mode. Playback is
		// not started here.
		stateCode = STATE_NORMAL;
		updateStateView();
		// 设置lesson的可编辑状态
		lessonAdapter.setEditMode(true);
	}

	final void updateProgress(int progress) {
		timeCurrent.setText(formatTime(progress));
		timeCurrentNew.setText(formatTime(progress));

		if (!isSeeking) {
			progressSeekBar.setProgress(progress);
		}
	}

	public void showCachedCourse() {
		// Without the cached course nothing changes, and the overlay and currentLesson stay as
		// they were. Times are shown exactly as the intent passed them.
		if (courseInfo != null) {
			courseNameView.setText(courseInfo.courseName);
			courseDescView.setText(courseInfo.note);
			teacherView.setText(courseInfo.lecturer);

			courseTimeView.setText(startTime + " ~ " + endTime);

			lessonAdapter.replaceLessons(courseInfo.lessons);
			lessonAdapter.notifyDataSetChanged();
		}

	}

	public static void launch(Context context, int classId, Course courseInfo, String className, String startTime,
			String endTime) {
		// The extra keys must match those read in readIntentExtras. courseInfo travels as a
		// Serializable.
		Intent intent = new Intent(context, ActivityCourseLearnPlay.class);
		intent.putExtra("classId", classId);
		intent.putExtra("courseInfo", courseInfo);
		intent.putExtra("className", className);
		intent.putExtra("startTime", startTime);
		intent.putExtra("endTime", endTime);

		context.startActivity(intent);
	}

	/**
	 * 上报学习进度
	 */
	public void reportProgress() {
		// Skips while a report is pending, so at most one is in flight. Needs courseDetail and
		// currentLesson to be set and a numeric uid from a logged-in account.
		if (reportTask != null) {
			return;
		}
		ReportProgressRequest request = new ReportProgressRequest();
		request.classId = classId;
		request.courseId = courseDetail.courseId;
		request.courseLessonId = currentLesson.courseLessonId;
		// The duration is divided into whole seconds, so 754300 becomes 754. Study time is a fixed
		// 60, the same number as the post delay in startPlayback.
		request.resourceTimeLength = player.getDuration() / 1000;
		request.studyTimeLength = 60;
		request.userId = Integer.parseInt(accountManager.getUid());
		RequestTask task = new RequestTask();
		task.setParser(request);
		task.setListener(new LearnPlayLoadCallback(this));
		task.run();
		reportTask = task;
	}

	final void updateDuration(int duration) {
		totalTimeLabel.setText(formatTime(duration));
		timeTotalNew.setText(formatTime(duration));
		// The seek bar max equals the duration, so values passed to updateProgress must use the
		// same units.
		progressSeekBar.setMax(duration);
	}

	/**
	 * 获取屏幕高度（含导航栏高度）
	 */
	public int getFullScreenHeight() {
		WindowManager wm = (WindowManager) this.getSystemService(Context.WINDOW_SERVICE);
		DisplayMetrics dm = new DisplayMetrics();
		wm.getDefaultDisplay().getMetrics(dm);
		// Adds the navigation bar height to the reported display height; for example, 1794 plus
		// 126 gives 1920.
		return dm.heightPixels + getNavigationBarHeight(this);
	}

	public static int getNavigationBarHeight(Context context) {
		int navigationBarHeight = 0;
		Resources rs = context.getResources();
		// Returns 0 whenever DeviceUtil reports that there is no navigation bar.
		if (DeviceUtil.hasNavigationBar()){
			if (Build.VERSION.SDK_INT >= 17){
				// On API 17 and later, a non-zero setting (gesture navigation) counts the bar height
				// as 0; a missing setting reads as 0 and the bar is counted.
				int isShow = Settings.Global.getInt(context.getContentResolver(), "force_fsg_nav_bar", 0);
				if (isShow != 0){
					return navigationBarHeight;
				}
			}
			// The system dimen is looked up by name. An id of 0 means it was not found and leaves
			// the height at 0.
			int id = rs.getIdentifier("navigation_bar_height", "dimen", "android");
            if (id > 0) {
                navigationBarHeight = rs.getDimensionPixelSize(id);
            }
		}
		return navigationBarHeight;
	}

	/** 控件显示与隐藏模块 */
	void setControlsHidden(boolean hidden) {
		// A true argument hides the bars and cancels the delayed hide. A false argument shows
		// them and schedules the hide again. controlsHidden receives the argument as passed.
		if (hidden) {//隐藏
			// Hide toolbar
			titleBar.setVisibility(View.INVISIBLE);
			controlLayout.setVisibility(View.INVISIBLE);
			cancelHideControls();
		} else {//显示
			// Show toolbar
			titleBar.setVisibility(View.VISIBLE);

			// When the state forbids controls, the control bar stays invisible and the share
			// button follows shareEnabled.
			if (controlsVisible) {
				controlLayout.setVisibility(View.VISIBLE);
				shareLayout.setVisibility(View.VISIBLE);
			} else {
				controlLayout.setVisibility(View.INVISIBLE);
				if (shareEnabled) {
					shareLayout.setVisibility(View.VISIBLE);
				} else {
					shareLayout.setVisibility(View.INVISIBLE);
				}
			}

			titleBar.bringToFront();
			controlLayout.bringToFront();
			scheduleHideControls();
		}
		controlsHidden = hidden;
	}

	void onReportResult(RequestTask task) {
		// reportTask is cleared first, so the next report can go out even after a failure. Errors
		// are only logged.
		reportTask = null;
		TaskError e1 = task.getError();
		if (e1 != null) {
			Log.e("operaiton", e1.getMessage());
			return;
		}
		ReportProgressRequest req = (ReportProgressRequest) task.getParser();
		// 反馈的结果处理
		TaskError e2 = req.getError();
		if (e2 != null) {
			Log.e("operaiton", e2.getMessage());
			return;
		}
		Log.e("ActCourseLearnPlay上报进度：", "success");
	}

	private void setBufferingVisible(boolean visible) {
		if (visible) {
			bufferingIndicator.setVisibility(View.VISIBLE);
		} else {
			// INVISIBLE, not GONE, keeps the indicator's space in the layout.
			bufferingIndicator.setVisibility(View.INVISIBLE);
		}
	}

	/**
	 * @Description 时间转换
	 * @param millis
	 * @return String
	 */
	@SuppressLint("DefaultLocale")
	static String formatTime(int millis) {
		// Example: 3725000 gives 3725 seconds, which is 1 h 2 min 5 s, shown as "01:02:05". 65000
		// gives "0:01:05", with a single zero for the hour.
		int seconds = millis / 1000;
		int sec = seconds % 60;
		int minutes = (seconds / 60) % 60;
		int hours = seconds / 3600;
		if (hours > 0) {
			return String.format(Locale.US, "%02d:%02d:%02d", hours, minutes, sec).toString();
		} else {
			return String.format(Locale.US, "0:%02d:%02d", minutes, sec).toString();
		}
	}

	// 监听网络连接状态ConnectivityManager
	private class ConnectivityReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			// A receiver registered without a handler runs on the main thread, so
			// handleNetworkChange can update views directly.
			handleNetworkChange();
		}
	}

	public int getScreenWidth() {
		WindowManager wm = (WindowManager) this.getSystemService(Context.WINDOW_SERVICE);
		DisplayMetrics dm = new DisplayMetrics();
		wm.getDefaultDisplay().getMetrics(dm);
		// Width in the current orientation. bindViews reads it once to set landscapeHeight.
		return dm.widthPixels;
	}
}
