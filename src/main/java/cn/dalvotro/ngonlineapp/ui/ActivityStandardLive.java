/*
 * Plays the first episode of a course passed in through the Intent on a SurfaceView, and shows its
 * title, description, producer, play count and like state. onCreate binds the views and creates
 * the MediaPlayerController in initViews, then fills the screen from the Intent in
 * readIntentContent, which also schedules a delayed play-count request and asks for the user's
 * like records. onPlayerStateChanged reacts to the controller's state. When the surface is
 * prepared it goes through resetAndPlay and playWithNetworkCheck, which starts playback, asks
 * before using mobile data or shows the error screen. Orientation switches resize videoLayout from
 * static sizes, and like and play-count requests are guarded by the likeTask and playCountTask
 * fields.
 */
package cn.dalvotro.ngonlineapp.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.support.annotation.Nullable;
import android.text.method.ScrollingMovementMethod;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.SurfaceView;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import app.http.Task;
import app.util.CountFormatter;
import app.util.DeviceUtil;
import app.util.HomeKeyListener;
import app.util.StatusBarUtil;
import app.util.ToastUtil;
import app.account.AccountManager;
import app.db.DataManager;
import app.chapter.load.LikeLoader;
import app.chapter.load.PlayCountLoader;
import app.chapter.load.HelpfulMarksTask;

import cn.dalvotro.business.parser.ContentResource;
import cn.dalvotro.business.parser.CourseInfo;
import cn.dalvotro.business.parser.UserContent;
import cn.dalvotro.ngonlineapp.NGApplication;
import cn.dalvotro.ngonlineapp.R;
import cn.dalvotro.ngonlineapp.ui.util.NetworkUtils;
import cn.dalvotro.ngonlineapp.ui.view.LandscapeHelper;

import com.umeng.socialize.ShareAction;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.ArrayList;
import java.util.List;

public class ActivityStandardLive extends Activity {

	/**
	 * Course read from the "content" Intent extra. Its first resource becomes currentEpisode, and
	 * its attentionDegree and helpfulCount seed playCountValue and likeCount.
	 */
	public CourseInfo content;
	/**
	 * Static, so it is shared by every instance of this activity. resetAndPlay reads its
	 * resourceLink as the player's data source.
	 */
	public static ContentResource currentEpisode;
	/**
	 * readIntentContent always sets this to 0, so the first resource in the list is the one that
	 * plays.
	 */
	public static int currentIndex;

	RelativeLayout layoutScreen;
	ImageView screenButton;
	LinearLayout layoutContent;
	TextView contentName;
	LinearLayout layoutMore;
	TextView contentDescriptionMore;
	TextView moreButton;
	LinearLayout layoutFold;
	TextView contentDescriptionFold;
	TextView foldButton;
	RelativeLayout sourceLayout;// 出品方的相对布局
	TextView sourceText;// 出品方文本
	TextView playCountText;// 播放量

	private HomeKeyListener homeKeyListener;
	LandscapeHelper landscapeHelper;

	/**
	 * Highest play count seen so far. onPlayCountResult only ever raises it, never lowers it.
	 */
	private long playCountValue;
	private long likeCount;
	/**
	 * -1 marks a user who is not logged in; otherwise it is the parsed account uid, sent with the
	 * like query.
	 */
	private long userId;
	MediaPlayerController playerController;// 播放控制器与监听类

	// 分享
	ShareAction shareAction;
	String shareUrl;
	/**
	 * Measured once in initViews, in whatever orientation the activity was created in.
	 * switchToLandscape uses it as the landscape height.
	 */
	private static int screenWidthPixels;
	/**
	 * Display height plus the navigation bar height. It is the landscape width and also the
	 * vertical offset source for toasts, which sit at half this value.
	 */
	static int screenHeightPixels;
	// 用于处理网络切换dialog
	AlertDialog mobileDataDialog;
	/**
	 * resetAndPlay clears this before every reload. On mobile data, playWithNetworkCheck only
	 * starts directly once it is true; otherwise it pauses and asks.
	 */
	boolean playerReady;// 刚进入界面或者播放结束重置后会重新加载视频，这时候准备未完成，因为准备时间是异步的
	/**
	 * Set when the play-count request fails with code 1004. onRestart clears it and schedules one
	 * LiveStartTask 5000 ms later.
	 */
	private boolean pendingRetry = false;// 是否需要重新尝试

	// screen layout显示
	RelativeLayout videoLayout;
	SurfaceView videoView;
	RelativeLayout layoutStart;
	ImageView startPlayButton;
	LinearLayout bufferingIndicator;// 显示加载
	RelativeLayout errorLayout;
	TextView errorText;
	TextView refreshButton;

	// 有关视频高度宽度
	static int portraitWidth;
	static int portraitHeight;
	private boolean autoStart = true;

	// 按钮显示有关
	RelativeLayout layoutTextView;
	LinearLayout videoTitleBar;
	ImageView backButton;
	TextView videoTitleText;
	LinearLayout layoutButtons; // 分享、点赞按钮
	RelativeLayout layoutLikes;
	RelativeLayout layoutLikesNo;
	TextView likesCountText;
	private AccountManager accountManager;
	RelativeLayout layoutShare;
	/**
	 * Boxed value from AccountManager.isLoggedIn(); it is unboxed by the negation in
	 * readIntentContent.
	 */
	private Boolean isLoggedIn;
	private boolean isTextHidden = false;
	private boolean autoPlay = true;// 是否是第一次自动播放，默认调整为true
	/**
	 * One listener instance serves every clickable view registered in initViews.
	 */
	private View.OnClickListener clickListener = new LiveClickListener(this);

	// 网络状态
	public static final int NETWORK_NONE = 0;// 没有联网
	public static final int NETWORK_WIFI = 1;// wifi状态
	public static final int NETWORK_MOBILE = 2;// 模式数据流量状态

	boolean isDataWarned = false;// 是否已经弹出提示框
	/**
	 * Once a request is stored here, startPlayCountTask returns without sending another.
	 */
	Task playCountTask = null;
	/**
	 * Same guard for sendLike: a stored task blocks further like requests.
	 */
	Task likeTask = null;

	/**
	 * 获取网络状态
	 */
	private int getNetworkType() {

		// 当前的网络状态
		int netType = 0;

		ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo wifi = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
		NetworkInfo mobile = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
		// Wi-Fi is checked first, so when both Wi-Fi and mobile are connected the result is
		// NETWORK_WIFI. A null mobile NetworkInfo falls through to NETWORK_NONE.
		if (wifi.isConnected()) {
			netType = NETWORK_WIFI;
		} else if (!wifi.isConnected() && mobile != null && mobile.isConnected()) {
			netType = NETWORK_MOBILE;
		} else {
			netType = NETWORK_NONE;
		}
		return netType;
	}

	// 处理网络切换时的提示框
	private void showMobileDataDialog() {
		if (mobileDataDialog != null) {
			return;
		}
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		// Not cancelable, so the dialog can only be left through one of its two buttons or a
		// dismiss.
		builder.setMessage("您目前处于数据网络，继续播放将产生流量费用")
				.setCancelable(false)
				.setPositiveButton("继续播放", new StandardLiveResumeClickListener(this))
				.setNegativeButton("取消", new StandardLiveRetryClickListener(this));
		mobileDataDialog = builder.create();
		mobileDataDialog.setOnDismissListener(new StandardLiveDialogDismissListener(this));
		// The dialog was just created, so this check always passes and it is shown right away.
		if (!mobileDataDialog.isShowing()) {
			mobileDataDialog.show();
		}
	}

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Keeps the screen awake for as long as this window is visible, not only during playback.
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		setContentView(R.layout.activity_standard_live);
		NGApplication.setCurrentContext(this);
		// initViews must run first: readIntentContent writes into views that initViews looks up,
		// and its helpers use fields that initViews creates.
		initViews();
		readIntentContent();
	}

	private void bindLoaderListener() {

		// The callback is set here before initViews calls register(), so no home-key event arrives
		// without a handler.
		homeKeyListener.setCallback(new StandardLiveStateListener(this));

	}

	@Override
	protected void onRestart() {
		super.onRestart();
		// Passing false makes layoutTextView visible; the parameter means "hidden".
		setTextLayoutVisible(false);
		if (playerController != null) {
			// A LiveRefreshTask runs 800 ms after the activity returns to the foreground.
			new Handler().postDelayed(new LiveRefreshTask(this), 800);
		}
		if (pendingRetry) {
			// The flag is cleared before the post, so one 1004 failure leads to a single delayed
			// LiveStartTask.
			pendingRetry = false;
			new Handler().postDelayed(new LiveStartTask(this), 5000);
		}

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// playerController is created unconditionally in initViews during onCreate, so it is
		// dereferenced here without a null check.
		this.playerController.halt();
		if (homeKeyListener != null) {
			homeKeyListener.unregister();
		}
	}

	final void onPlayerStateChanged() {
		Log.d("6", "监测到播放器的状态变化" + this.playerController.getState());
		// SurfacePrepared triggers a full reset and reload. The early return also skips the
		// buffering-indicator update at the end.
		if (playerController.getState() == MediaPlayerController.PlayerState.SurfacePrepared) {
			resetAndPlay();
			return;
		} else {
			switch (playerController.getState()) {
			case Playing:
				autoPlay = true;// 标记已经调用过播放
				// hasError is set in the Paused case. When it is set, reaching Playing calls
				// stop() on the controller.
				if (playerController.hasError) {
					Log.d("9", "缓冲到播放");
					this.playerController.stop();
				}
				break;
			case Stopped:
				// A stop only brings up the error screen when there is no network; a stop with
				// Wi-Fi or mobile data leaves the views as they are.
				if (this.getNetworkType() == this.NETWORK_NONE) {
					// 监测到网络停止
					this.playerController.pause();// 暂停播放
					errorLayout.setVisibility(View.VISIBLE);// 显示出错画面
					videoView.setVisibility(View.GONE);// 隐藏视频显示器
					layoutStart.setVisibility(View.GONE);// 隐藏原来的开始画面
					ToastUtil.show(this, "网络已经中断，请检查网络", Toast.LENGTH_SHORT, Gravity.BOTTOM);
				}
				break;
			case Paused:
				// Marks that the player was paused. playWithNetworkCheck and the Playing case
				// check this flag.
				playerController.hasError = true;
				break;
			case Buffering:
				// 显示加载动画
				this.setBufferingVisible(true);
				break;
			// 播放底层因为某些原因失败
			case Failed:
				// The error screen is shown whether or not the network is up; stop() is called
				// only when it is up.
				if (NetworkUtils.isNetworkAvailable(this)) {
					this.playerController.stop();
				}
				errorLayout.setVisibility(View.VISIBLE);// 显示出错画面
				videoView.setVisibility(View.GONE);// 隐藏视频显示器
				break;
			default:
				break;
			}
		}
		// Every state except Buffering, and except SurfacePrepared, which returned early, hides
		// the buffering indicator. It is therefore visible only while buffering.
		if (playerController.getState() != MediaPlayerController.PlayerState.Buffering) {
			/**
			 * 将加载动画的显示关闭
			 */
			Log.d("7", "非缓冲状态，关闭缓冲的加载框");
			this.setBufferingVisible(false);
		}
	}

	private void setBufferingVisible(boolean bool) {
		if (bool) {
			bufferingIndicator.setVisibility(View.VISIBLE);// 显示加载菊花
		} else {
			// INVISIBLE rather than GONE keeps the indicator's space in the layout, so the
			// surrounding views do not shift.
			bufferingIndicator.setVisibility(View.INVISIBLE);// 隐藏加载菊花
		}
	}

	final void resetAndPlay() {
		// Cleared before the reload so that, on mobile data, playWithNetworkCheck pauses and asks
		// instead of starting.
		playerReady = false;
		try {
			Log.d("2", "重置了画面");
			playerController.reset();
			// If reset or setDataSource throws, the error screen is shown and the method returns
			// before any network check or start.
			playerController.setDataSource(currentEpisode.resourceLink);
		} catch (Exception e) {
			e.printStackTrace();
			errorLayout.setVisibility(View.VISIBLE);// 显示出错画面
			videoView.setVisibility(View.GONE);// 隐藏视频显示器
			return;
		}
		playWithNetworkCheck();
	}

	final void playWithNetworkCheck() {
		Log.d("3", "播放前判断网络状态");
		switch (this.getNetworkType()) {
		case NETWORK_WIFI:
			// 如果已经缓冲过
			if (playerController.hasError) {
				this.playerController.stop();
			}
			this.playerController.start();
			layoutStart.setVisibility(View.GONE);
			errorLayout.setVisibility(View.GONE);
			videoView.setVisibility(View.VISIBLE);
			break;
		case NETWORK_MOBILE:
			/**
			 * 显示警告弹框，判断是否播放
			 */
			Log.d("4", "监测到网络为数据流量");
			// Not yet prepared: pause, ask about mobile data, and keep the video view visible
			// behind the dialog with the error screen hidden.
			if (!playerReady) {
				this.playerController.pause();
				showMobileDataDialog();
				errorLayout.setVisibility(View.GONE);
				videoView.setVisibility(View.VISIBLE);
				break;
			} else {
				this.playerController.start();
				videoView.setVisibility(View.VISIBLE);
			}
			break;
		case NETWORK_NONE:
			/**
			 * 显示出错弹框
			 */
			this.playerController.pause();
			errorLayout.setVisibility(View.VISIBLE);// 显示出错画面
			videoView.setVisibility(View.GONE);// 隐藏视频显示器
			layoutStart.setVisibility(View.GONE);// 隐藏原来的开始画面
			ToastUtil.show(this, "网络已经中断，请检查网络", Toast.LENGTH_SHORT, Gravity.BOTTOM);
			break;
		default:
			break;
		}
	}

	private void readIntentContent() {
		final Intent intent = getIntent();
		// The returned Bundle is not used.
		intent.getExtras();
		try {
			// 接收传来的intent并转换为直播
			this.content = (CourseInfo) intent.getSerializableExtra("content");
		} catch (final NullPointerException e) {
			System.out.println("NullPointerException");
		} catch (final IndexOutOfBoundsException e) {
			System.out.println("IndexOutOfBoundsException");
		}
		// Always the first resource. An empty contentResources list makes get(0) throw here.
		currentIndex = 0;
		currentEpisode = this.content.contentResources.get(currentIndex);
		videoTitleText.setText(currentEpisode.resourceName);
		// The producer row is only shown when resourceSource is non-empty; otherwise its text is
		// cleared and the row is made invisible.
		if (!currentEpisode.resourceSource.isEmpty()) {
			sourceLayout.setVisibility(View.VISIBLE);
			sourceText.setText(currentEpisode.resourceSource);
		} else {
			sourceLayout.setVisibility(View.INVISIBLE);
			sourceText.setText("");
		}
		contentName.setText(this.content.contentName);
		String desciption = this.content.contentDesc;
		// A null or empty description hides the "more" block entirely. Otherwise both the folded
		// and the expanded views get the same text.
		if (desciption != null && !desciption.isEmpty()) {
			contentDescriptionFold.setText(this.content.contentDesc);
			contentDescriptionMore.setText(this.content.contentDesc);
			// Posted to the view's queue, so DescriptionEllipsisTask runs later rather than inside
			// this method.
			contentDescriptionMore.post(new DescriptionEllipsisTask(this));
		} else {
			layoutMore.setVisibility(View.GONE);
		}
		// Displayed counts come from CountFormatter, while the raw numbers are kept in
		// playCountValue and likeCount for later comparison.
		String playCount = CountFormatter.formatCount(this.content.attentionDegree);
		playCountText.setText(playCount);
		this.playCountValue = this.content.attentionDegree;
		String helpCount = CountFormatter.formatCount(this.content.helpfulCount);
		likesCountText.setText(helpCount.trim());
		this.likeCount = this.content.helpfulCount;
		// The play-count request is started indirectly, 5000 ms after the screen is filled.
		new Handler().postDelayed(new LivePlayCountRunnable(this), 5000);
		accountManager = AccountManager.getInstance();
		isLoggedIn = accountManager.isLoggedIn(); // 是否已登录
		if (!isLoggedIn) {
			userId = -1; // 未登录的用户
		} else {
			// getUid() returns a string; a non-numeric value would throw NumberFormatException
			// here.
			userId = Long.parseLong(accountManager.getUid());
		}
		queryLikeStatus(content.contentId);
	}

	/**
	 * 获取赞信息
	 */
	private void queryLikeStatus(final long contentId) {
		final HelpfulMarksTask task = new HelpfulMarksTask();
		task.userId = userId;
		task.contentId = contentId;
		task.setListener(new HelpfulMarksCallback(this));
		// The task is started with run(); its result goes to HelpfulMarksCallback.
		task.run();
	}

	void updateLikesVisibility(final List<UserContent> userLikes) {
		// A non-empty record list shows the liked layout. A null or empty list shows the not-liked
		// layout.
		if (userLikes != null && userLikes.size() > 0) {
			this.layoutLikesNo.setVisibility(View.GONE);
			this.layoutLikes.setVisibility(View.VISIBLE);
		} else {
			this.layoutLikesNo.setVisibility(View.VISIBLE);
			this.layoutLikes.setVisibility(View.GONE);
		}
	}

	private void initViews() {

		// 播放器元素相关
		videoLayout = (RelativeLayout) findViewById(R.id.video_layout);
		videoView = (SurfaceView) findViewById(R.id.video_view);
		layoutStart = (RelativeLayout) findViewById(R.id.layout_start);
		startPlayButton = (ImageView) findViewById(R.id.start_play_btn);
		bufferingIndicator = (LinearLayout) findViewById(R.id.buffering_indicator);
		errorLayout = (RelativeLayout) findViewById(R.id.error_layout);
		errorText = (TextView) findViewById(R.id.error_text);
		refreshButton = (TextView) findViewById(R.id.refresh);
		// 按钮相关：
		layoutTextView = (RelativeLayout) findViewById(R.id.layout_text_view);
		videoTitleBar = (LinearLayout) findViewById(R.id.video_titleBar);
		backButton = (ImageView) findViewById(R.id.btn_back);
		videoTitleText = (TextView) findViewById(R.id.video_titleBar_text);
		layoutButtons = (LinearLayout) findViewById(R.id.layout_btn);
		layoutLikes = (RelativeLayout) findViewById(R.id.layout_likes);
		layoutLikesNo = (RelativeLayout) findViewById(R.id.layout_likes_no);
		likesCountText = (TextView) findViewById(R.id.likes_count);
		layoutShare = (RelativeLayout) findViewById(R.id.layout_share);
		layoutScreen = (RelativeLayout) findViewById(R.id.layout_screen);
		screenButton = (ImageView) findViewById(R.id.screen_btn);
		layoutContent = (LinearLayout) findViewById(R.id.layout_content);
		contentName = (TextView) findViewById(R.id.content_name);
		layoutMore = (LinearLayout) findViewById(R.id.layout_more);
		contentDescriptionMore = (TextView) findViewById(R.id.content_description_more);
		moreButton = (TextView) findViewById(R.id.more_btn);
		layoutFold = (LinearLayout) findViewById(R.id.layout_fold);
		contentDescriptionFold = (TextView) findViewById(R.id.content_description_fold);
		foldButton = (TextView) findViewById(R.id.fold_btn);
		// 右下角出品方：
		sourceLayout = (RelativeLayout) findViewById(R.id.source_layout);
		sourceText = (TextView) findViewById(R.id.source_text);
		playCountText = (TextView) findViewById(R.id.play_count);
		// Makes the folded description scroll inside its own bounds; the scrollbar stays visible
		// because fading is off.
		contentDescriptionFold.setMovementMethod(ScrollingMovementMethod.getInstance());
		contentDescriptionFold.setScrollbarFadingEnabled(false);
		this.startPlayButton.setOnClickListener(this.clickListener);
		this.refreshButton.setOnClickListener(this.clickListener);
		this.videoTitleBar.setOnClickListener(this.clickListener);
		this.moreButton.setOnClickListener(this.clickListener);
		this.foldButton.setOnClickListener(this.clickListener);
		this.layoutLikes.setOnClickListener(this.clickListener);
		this.layoutLikesNo.setOnClickListener(this.clickListener);
		this.layoutShare.setOnClickListener(this.clickListener);
		this.layoutScreen.setOnClickListener(this.clickListener);
		this.videoLayout.setOnClickListener(this.clickListener);
		this.layoutTextView.setOnClickListener(this.clickListener);
		homeKeyListener = new HomeKeyListener(this);
		bindLoaderListener();
		homeKeyListener.register();
		getWindowManager();
		// Sizes are taken once here. For example, created in portrait on 1080×1920 with a 144 px
		// navigation bar, they are 1080 and 2064.
		ActivityStandardLive.screenWidthPixels = this.getScreenWidth();
		ActivityStandardLive.screenHeightPixels = this.getScreenHeightWithNav();
		landscapeHelper = LandscapeHelper.getInstance(getApplicationContext());
		// The controller draws into videoView; its state callbacks go to LiveStateListener.
		playerController = new MediaPlayerController(this, videoView);
		playerController.setCallback(new LiveStateListener(this));
		videoView.getViewTreeObserver().addOnGlobalLayoutListener(new LiveLayoutListener(this));
		// The share board offers five platforms, and clicks on it go to ShareClickListener.
		shareAction = new ShareAction(this)
			.setDisplayList(
				SHARE_MEDIA.SINA, SHARE_MEDIA.WEIXIN,SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.QQ, SHARE_MEDIA.QZONE)
			.setShareboardclickCallback(new ShareClickListener(this));
	}

	public int getScreenWidth() {
		WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
		DisplayMetrics outMetrics = new DisplayMetrics();
		// Reads the default display's metrics, without the navigation bar, and returns the width.
		wm.getDefaultDisplay().getMetrics(outMetrics);
		return outMetrics.widthPixels;
	}

	public int getScreenHeightWithNav() {
		WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
		DisplayMetrics outMetrics = new DisplayMetrics();
		wm.getDefaultDisplay().getMetrics(outMetrics);
		// The navigation bar height is added on top of the metrics height. For example, 1920 + 144
		// gives 2064.
		return outMetrics.heightPixels + getNavigationBarHeight(this);
	}

	public static int getNavigationBarHeight(Context context) {
		int navigationBarHeight = 0;
		Resources rs = context.getResources();
		// The bar only counts when the device has one and, on SDK 17 and above, the global setting
		// "force_fsg_nav_bar" reads 0; a missing setting defaults to 0.
		if (DeviceUtil.hasNavigationBar() && (Build.VERSION.SDK_INT < 17 || Settings.Global.getInt(context.getContentResolver(), "force_fsg_nav_bar", 0) == 0)) {
			int id = rs.getIdentifier("navigation_bar_height", "dimen", "android");
			// getIdentifier returns 0 when the dimension does not exist, and the height then stays
			// 0.
			if (id > 0) {
				navigationBarHeight = rs.getDimensionPixelSize(id);
			}
		}
		return navigationBarHeight;
	}

	/**
	 * 根据 hidden 隐藏或显示 layoutTextView
	 * 
	 * @param hidden
	 */
	void setTextLayoutVisible(boolean hidden) {
		if (hidden) {
			layoutTextView.setVisibility(View.GONE);
		} else {
			layoutTextView.setVisibility(View.VISIBLE);
		}
		// Records the last requested state; it is stored alongside the view's visibility.
		isTextHidden = hidden;
	}

	final void switchToPortrait() {
		layoutTextView.setVisibility(View.VISIBLE);
		layoutContent.setVisibility(View.VISIBLE);
		layoutButtons.setVisibility(View.VISIBLE);
		screenButton.setImageResource(R.drawable.icon_heng);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		WindowManager.LayoutParams attrs = getWindow().getAttributes();
		// Clears only the FLAG_FULLSCREEN bit from the current attribute flags and keeps the other
		// bits.
		attrs.flags &= (~WindowManager.LayoutParams.FLAG_FULLSCREEN);
		getWindow().setAttributes(attrs);
		getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
		FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) this.videoLayout.getLayoutParams();
		// Restores the static portrait sizes captured elsewhere; if they were never set, the
		// layout gets 0×0.
		params.height = portraitHeight;
		params.width = portraitWidth;
		videoLayout.setLayoutParams(params);
	}

	final void switchToLandscape() {
		layoutContent.setVisibility(View.GONE);
		// 点赞、分享也需要显示：
		layoutButtons.setVisibility(View.VISIBLE);
		layoutTextView.setVisibility(View.VISIBLE);
		screenButton.setImageResource(R.drawable.icon_shu);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) this.videoLayout.getLayoutParams();
		// Width and height are swapped. With sizes 1080 and 2064 captured in portrait, the
		// landscape video becomes 2064 wide and 1080 tall.
		params.height = screenWidthPixels;// 高度变短
		params.width = screenHeightPixels;// 扩展宽度
		videoLayout.setLayoutParams(params);
	}

	final void sendLike() {
		if (likeTask != null) {
			return;
		}
		LikeLoader task = new LikeLoader();
		// contentId is narrowed from long to int for this request.
		task.contentId = (int) this.content.contentId;
		task.usefulType = 0;
		task.commentId = 0;
		task.setListener(new StandardLiveInfoCallback(this));
		task.run();
		// Stored after run() so that any later sendLike call returns immediately.
		likeTask = task;
	}

	final void startPlayCountTask() {
		if (playCountTask != null) {
			return;
		}
		PlayCountLoader task = new PlayCountLoader();
		task.contentId = (int) this.content.contentId;
		task.setListener(new StandardLiveDetailCallback(this));
		task.run();
		playCountTask = task;
	}

	public void onPlayCountResult(final PlayCountLoader loader) {
		// 错误码 1004 时标记稍后重试
		if (loader.getError() != null && loader.getError().getCode() == 1004) {
			pendingRetry = true;
			startPlayCountTask();
			return;
		}
		int playCount = loader.attentionDegree;
		// 如果真实数量比缓存的大，则更新
		if (playCount > playCountValue) {
			playCountValue = playCount;
			String countText = CountFormatter.formatCount(playCountValue);
			playCountText.setText(countText);
			final DataManager localCache = DataManager.getInstance();
			localCache.updateCounts(this.content, playCountValue, 0L, likeCount);
			NGApplication.contentChanged = true;
		}
	}

	public void onLikeResult(final LikeLoader loader) {
		// Any error other than 2003 shows a toast and stops. A 2003 error falls through to the
		// like-handling below.
		if (loader.getError() != null && loader.getError().getCode() != 2003) {
			Log.e("op", loader.getError().toString());
			Toast toast = Toast.makeText(this, "网络不给力", Toast.LENGTH_SHORT);
			toast.setGravity(Gravity.BOTTOM, 0, screenHeightPixels / 2);
			toast.show();
			return;
		}
		// A null likeRecords list, with no error or with the server's 2003 reply, means the server
		// reports an existing like; both branches show the liked layout and cache the same
		// UserContent pair.
		if (loader.likeRecords == null) {
			// 用户已经点过赞了
			layoutLikesNo.setVisibility(View.GONE);
			layoutLikes.setVisibility(View.VISIBLE);
			Toast toast = Toast.makeText(this, "您已经赞过", Toast.LENGTH_SHORT);
			toast.setGravity(Gravity.BOTTOM, 0, screenHeightPixels / 2);
			toast.show();
			// 本地缓存
			UserContent like = new UserContent(userId, content.contentId);
			List<UserContent> likes = new ArrayList<UserContent>();
			likes.add(like);
			DataManager localCache = DataManager.getInstance();
			localCache.saveLikes(likes);
		} else {
			// 加一操作
			layoutLikesNo.setVisibility(View.GONE);
			layoutLikes.setVisibility(View.VISIBLE);
			// Computed from the course's original helpfulCount, not from likeCount. With
			// helpfulCount 41 the display shows 42 after each successful like.
			likeCount = this.content.helpfulCount + 1;
			String countText = CountFormatter.formatCount(likeCount);
			this.likesCountText.setText(countText);
			// 提示：
			Toast toast = Toast.makeText(this, "点赞成功", Toast.LENGTH_SHORT);
			toast.setGravity(Gravity.BOTTOM, 0, screenHeightPixels / 2);
			toast.show();
			// 本地缓存
			DataManager localCache = DataManager.getInstance();
			// Stores the current play count and the new like count together, then saves the
			// user/content like pair.
			localCache.updateCounts(content, playCountValue, 0L, likeCount);
			UserContent like = new UserContent(userId, content.contentId);
			List<UserContent> likes = new ArrayList<UserContent>();
			likes.add(like);
			localCache.saveLikes(likes);
			NGApplication.contentChanged = true;
		}
	}

	@Override
	public void onConfigurationChanged(final Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		Log.v("onConfigurationChanged", "oriention:" + newConfig.orientation);
		playerController.onConfigurationChanged(newConfig);
		// The layout follows landscapeHelper.isPortrait(), not newConfig.orientation.
		if (landscapeHelper.isPortrait()) {
			this.switchToPortrait();
		} else {
			this.switchToLandscape();
		}
		// Closes the share board on every configuration change, including rotation.
		shareAction.close();
	}

	@Override
	public boolean onKeyDown(final int keyCode, final KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Back in portrait closes the activity. Back in landscape only rotates to portrait,
			// and the activity stays open.
			if (landscapeHelper.isPortrait()) {
				this.finish();
			} else {
				landscapeHelper.toPortrait();
			}
		}
		// Returns false for every key, including Back.
		return false;
	}

	@Override
	public void onPause() {
		// 切换到后台时暂停播放
		if (this.playerController != null) {
			// Playback pauses whenever the activity leaves the foreground, because onPause runs
			// before super.onPause().
			this.playerController.pause();
		}
		// Orientation tracking is switched off here and switched on again in onResume.
		landscapeHelper.detach();
		super.onPause();
	}

	@Override
	public void onResume() {
		super.onResume();
		// 沉浸式布局
		StatusBarUtil.setImmersive(this, true);
		StatusBarUtil.setTranslucentStatus(this);
		StatusBarUtil.setStatusBarColor(this, this.getResources().getColor(R.color.black));
		StatusBarUtil.setStatusBarDarkFont(this, false);
		if (this.playerController != null) {
			// Lets the controller restore its own state after the pause above.
			this.playerController.onActivityResume();
		}
		landscapeHelper.attach(this);
		// Passing false shows layoutTextView again on every resume.
		this.setTextLayoutVisible(false);
	}
}
