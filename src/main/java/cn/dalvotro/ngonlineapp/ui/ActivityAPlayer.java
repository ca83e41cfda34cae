/*
 * Plays the episodes of one CourseInfo from the launching Intent, one ContentResource at a time,
 * through a PlayerController. onCreate finds the views, reads the Intent and wires the controls,
 * then creates the controller with a PlayerEventListener before loading the episode at
 * episodeIndex. State changes come back through onPlayerStateChanged, which updates the play
 * button, retries from the saved position after a failure, writes a history record on first play
 * and advances when an episode stops. A connectivity receiver, registered in onStart and removed
 * in onStop, pauses playback or asks before using mobile data. Most fields and several methods are
 * package-private, so other classes in this package can reach them.
 */
package cn.dalvotro.ngonlineapp.ui;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import app.cache.store.FavoriteCache;
import app.cache.store.FavoriteRecord;
import app.cache.store.HistoryCache;
import app.cache.store.HistoryRecord;
import cn.dalvotro.business.parser.ContentResource;
import cn.dalvotro.business.parser.CourseInfo;
import cn.dalvotro.ngonlineapp.NGApplication;
import cn.dalvotro.ngonlineapp.R;
import cn.dalvotro.ngonlineapp.ui.util.NetworkUtils;
import cn.dalvotro.ngonlineapp.ui.view.player.PlayerListener;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.List;
import java.util.Locale;

/**
 * 播放Activity
 */
public class ActivityAPlayer extends NgxBaseActivity {

	static final String TAG = "ActivityAPlayer";
	
	TextView sourceText;// 来源信息
	// 当前剧集信息说明
	TextView episodeNameText;

	ImageView favoriteIcon;
	
	// 播放控制器
	PlayerController playerController;
	
 
	//常量定义
	public  static  final  int MODE_DEFAULT  =  0 ;
	public  static  final  int MODE_SINGLE  =  1 ;
	public  static  final  int MODE_LOOP  =  2 ;


	PlayerListener playerListener = new APlayerEpisodeListener(ActivityAPlayer.this
	) ;

	
	/**
	 * Set to true by recordPlay and never reset in this class, so at most one history record is
	 * written per activity instance, even across episode changes.
	 */
	boolean playStatsSent = false;

	/**
	 * 当前选中的内容
	 */
	public CourseInfo content;

	/**
	 * 当前剧集序号
	 */
	public int episodeIndex = 0;

	/**
	 * 是否禁用收藏
	 */
	private boolean disableFavorite = false;

	/**
	 * 收藏记录列表
	 */
	private List<FavoriteRecord> favoriteList;

	/**
	 * 当前剧集是否已收藏
	 */
	boolean isFavorite = false;

	/**
	 * 当前剧集收藏记录
	 */
	FavoriteRecord currentFavorite;

	/**
	 * 返回按钮
	 */
	private ImageView backImage;

	/**
	 * 手机屏幕宽度
	 */
	private int screenWidth;

	/**
	 * 手机屏幕高度
	 */
	int screenHeight;

	private Intent launchIntent;

	/**
	 * 分享类
	 */
	ShareAction shareAction;

	private String currentContentType;

	private ContentResource currentResource;

	/**
	 * 进入页面恢复播放位置，数据保留
	 */
	public int lastPlayPosition = 0;

	/**
	 * toast显示
	 */
	private boolean firstToast = true;


	/**
	 * 进度条及播放控制控件
	 */
	private SeekBar progress;
	private TextView titleBarText;
	private TextView currentText;
	private TextView curactionText;
	View episodeLayout;
	ImageView episodeImage;
	View favoriteLayout;
	ImageView favoriteImage;
	View previousLayout;
	ImageView previousImage;
	View pauseLayout;
	ImageView pauseImage;
	View nextLayout;
	ImageView nextImage;

	/**
	 * 进度是否在拖动
	 */
	boolean isSeeking;


	/**
	 * 网络断开链接广播接收器
	 */
	private NetworkChangeReceiver networkReceiver;

	/**
	 * Every connectivity broadcast goes to onNetworkChanged, which reads the network type itself,
	 * so the Intent's contents are never inspected.
	 */
	private class NetworkChangeReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			onNetworkChanged();
		}
	}

	/**
	 * 注册网络监听器
	 */
	private void registerNetworkReceiver() {
		IntentFilter intentFilter = new IntentFilter(
				ConnectivityManager.CONNECTIVITY_ACTION);
		// A fresh receiver is made on each onStart, and unregisterNetworkReceiver nulls the field,
		// so register and unregister must stay paired to avoid double registration.
		networkReceiver = new NetworkChangeReceiver();
		registerReceiver(networkReceiver, intentFilter);
	}

	/**
	 * Non-null while a mobile-data dialog exists; showMobileDataDialog checks it so that prompts
	 * don't stack.
	 */
	AlertDialog networkDialog;

	/**
	 * 弹出提示当前网络为非WiFi
	 */
	private void showMobileDataDialog() {
		if (networkDialog != null)
			return;

		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		// The dialog can't be cancelled with back or an outside touch, so the user must choose
		// continue or cancel.
		builder.setMessage("您目前处于数据网络，继续播放将产生流量费用")
				.setCancelable(false)
				.setPositiveButton("继续", new APlayerConfirmListener
						(ActivityAPlayer.this
						))
				.setNegativeButton("取消",
						new APlayerDialogClickListener
								(ActivityAPlayer.this));
		networkDialog = builder.create();
		networkDialog.setOnDismissListener(new APlayerDismissListener
				(ActivityAPlayer.this));
		if (!networkDialog.isShowing()) {
			networkDialog.show();
		}
	}

	/**
	 * 根据网络状态，恢复播放或暂停播放
	 */
	final void resumeOrPromptPlayback() {
		// Codes come from getNetworkType: 1 means WiFi is connected, 2 means only mobile data is
		// connected, and 0 means neither is.
		switch (getNetworkType()) {
		case 1: // WiFi
			playerController.start();
			break;

		case 2: // 移动网络
			// mobileDataAllowed is cleared in loadCurrentEpisode, so on mobile data each newly
			// loaded episode pauses and prompts again until the flag is set.
			if (!mobileDataAllowed) {
				playerController.pause();
				showMobileDataDialog();
			} else {
				playerController.start();
			}
			break;

		case 0: // 无网络
			playerController.pause();
			// 提示noNetwork
			Toast toast = Toast.makeText(getApplicationContext(),
					"网络已经中断，请检查网络", Toast.LENGTH_SHORT);
			toast.setGravity(Gravity.CENTER, 0, 0);
			toast.show();
			break;
		}
	}

	/**
	 * 注销网络监听器
	 */
	private void unregisterNetworkReceiver() {
		// The null check lets onStop and onDestroy both call this without unregistering the same
		// receiver twice.
		if (networkReceiver != null) {
			unregisterReceiver(networkReceiver);
			networkReceiver = null;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		//布局加载
		setContentView(R.layout.activity_a_player);

		//准备上下文对象
		NGApplication.setCurrentContext(this);
		WindowManager windowManager = getWindowManager();
		Display display = windowManager.getDefaultDisplay();

		// 获取屏幕的宽
		screenWidth = display.getWidth();
		// 获取屏幕的高
		screenHeight = display.getHeight();

		// Views must be looked up before readIntentAndBind, which sets the title and attaches
		// click listeners to them.
		backImage = (ImageView) findViewById(R.id.btn_back);
		titleBarText = (TextView) findViewById(R.id.audio_titleBar_text);
		currentText = (TextView) findViewById(R.id.time_current);
		curactionText = (TextView) findViewById(R.id.time_total);
		progress = (SeekBar) findViewById(R.id.audio_progress);
		episodeLayout = findViewById(R.id.layout_eposide);
		episodeImage = (ImageView) findViewById(R.id.image_eposide);
		favoriteLayout = findViewById(R.id.layout_favorite);
		favoriteImage = (ImageView) findViewById(R.id.image_favorite);
		previousLayout = findViewById(R.id.layout_previous);
		previousImage = (ImageView) findViewById(R.id.image_previous);
		pauseLayout = findViewById(R.id.layout_pause);
		pauseImage = (ImageView) findViewById(R.id.image_pause);
		nextLayout = findViewById(R.id.layout_next);
		nextImage = (ImageView) findViewById(R.id.image_next);
		favoriteIcon = (ImageView) findViewById(R.id.image_thumb);
		episodeNameText = (TextView) findViewById(R.id.txt_eposide_name);
		sourceText = (TextView) findViewById(R.id.source);

		// 绑定channel资源数据
		readIntentAndBind();
		// 设置分享监听器
		shareAction = new ShareAction(this)
				.setDisplayList(SHARE_MEDIA.SINA, SHARE_MEDIA.WEIXIN,
						SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.QQ,
						SHARE_MEDIA.QZONE)
				.setShareboardclickCallback(new APlayerShareListener
						(ActivityAPlayer.this
						));

		// 分享点击事件监听器
		findViewById(R.id.fengxiangimg_relative).setOnClickListener(new DrawerOpenClickListener
				(ActivityAPlayer.this
				));

		//初始化播放控制器
		playerController = new PlayerController(ActivityAPlayer.this);
		// The controller and its state listener must exist before loadCurrentEpisode, which calls
		// resume, setVideoUrl and start or pause on it.
		playerController.setStateListener(new PlayerEventListener
				(ActivityAPlayer.this
				));
		
		// 加载当前剧集视频、视频状态等信息
		loadCurrentEpisode();
	}

	@Override
	protected void onDestroy() {

		// Suspends the player and removes the receiver if onStop has not already done so, then
		// clears the saved position.
		super.onDestroy();
		Log.v(TAG, "onDestroy");
		// 释放播放器
		playerController.suspend();

		// 注销网络监听器
		unregisterNetworkReceiver();
		lastPlayPosition = 0;
	}

	@Override
	public void onPause() {

		Log.v(TAG, "onPause");
		super.onPause();
	}

	@Override
	public void onResume() {

		Log.v(TAG, "onResume");
		super.onResume();
	}

	@Override
	protected void onStart() {

		super.onStart();
		Log.v(TAG, "onStart");
		// 注册网络监听器
		registerNetworkReceiver();
	}

	@Override
	protected void onStop() {

		// 注销网络监听器
		unregisterNetworkReceiver();
		super.onStop();
	}

	/**
	 * Called through the PlayerEventListener set in onCreate; it syncs the play or pause icon
	 * first, then reacts to the new state.
	 */
	final void onPlayerStateChanged() {

		Log.v("ActivityVPlayer", "playerStateChange " + playerController.getState());

		// 控制播放暂停状态切换
		if (playerController.isPlaying()) {
			pauseImage.setBackgroundResource(R.drawable.btn_audio_pause);

		} else {
			pauseImage.setBackgroundResource(R.drawable.btn_audio_play);
		}

		// 根据播放状态控制加载UI
		switch (playerController.getState()) {
		// The position is saved before reset so playback can return to the same point; reset runs
		// only while some network is available.
		case Failed:
			// 记下当前播放位置
			lastPlayPosition = playerController.getCurrentPosition();
			// 重置播放器
			if (NetworkUtils.isNetworkAvailable(this)) {
				playerController.reset();
			}
			if (getNetworkType() == 0) {
				// firstToast limits failure messages to one until the next Playing state sets it
				// back to true, so repeated failures don't stack toasts.
				if(firstToast) {
					firstToast = false;
					// 提示noNetwork
					Toast toast = Toast.makeText(this, "网络已经中断，请检查网络",
							Toast.LENGTH_SHORT);
					toast.setGravity(Gravity.CENTER, 0, 0);
					toast.show();
				}
			} else if(firstToast) {
				firstToast = false;
				// 提示
				Toast toast = Toast.makeText(this, "无法播放", Toast.LENGTH_SHORT);
				toast.setGravity(Gravity.CENTER, 0, 0);
				toast.show();
			}
			// The seek after reset restores the saved point; lastPlayPosition stays set, so the
			// Playing branch seeks again and then clears it.
			if (lastPlayPosition > 0) {
				progress.setProgress(lastPlayPosition);
				playerController.seekTo(lastPlayPosition);
			}

			break;

		case Playing:
			firstToast = true;
			// The saved position is applied once and reset to 0, so later Playing transitions
			// don't jump back.
			if (lastPlayPosition > 0) {
				progress.setProgress(lastPlayPosition);
				playerController.seekTo(lastPlayPosition);
				lastPlayPosition = 0;
			}
			recordPlay();
			break;

		case Buffering:
			setLoading(true);
			break;

		case Stopped:
			// Example with three resources: at index 1, 2 < 3, so episode 2 loads; at index 2, 3 <
			// 3 fails, and the progress display resets to zero instead.
			if (episodeIndex + 1 < content.contentResources.size()) {
				// 切换到下集
				changeEpisode(episodeIndex + 1);
			} else {
				// 如果没有下集，则重置
				updateProgress(0);
			}
			break;
		default:
			break;
		}

		// 控制loading状态
		if (playerController.getState() != PlayerController.PlayState.Buffering) {
			setLoading(false);
		}
	}

	final void updateDuration(int duration) {
		// A duration of zero or less, such as the 0 passed by loadCurrentEpisode, shows 0:00:00
		// and disables seeking.
		if (duration <= 0) {
			curactionText.setText(formatTime(0));
			progress.setEnabled(false);
			// 未知时间
		} else {
			curactionText.setText(formatTime(duration));
			// The SeekBar max is the duration in milliseconds, matching the millisecond values
			// given to setProgress and seekTo.
			progress.setMax(duration);
			progress.setEnabled(true);
		}
	}

	final void updateProgress(int msec) {
		currentText.setText(formatTime(msec));
		// While the user drags the bar, only the time text updates, so progress reports don't move
		// the thumb under the finger.
		if (!isSeeking){
			progress.setProgress(msec);
		}
	}

	// "00:00:00" hh:mm:ss
	private static String formatTime(int length) {
		// Input is in milliseconds: 3723000 gives hour 1, minute 62 % 60 = 2 and second 3723 % 60
		// = 3, printed as 01:02:03. 125000 gives 0:02:05, because the hour field is dropped when
		// it is zero.
		StringBuilder movieTime = new StringBuilder();
		int hour = length / 3600000;
		int minute = length / 60000 % 60;
		int second = length / 1000 % 60;
		// Locale.US keeps the digits ASCII whatever the device locale is.
		if (hour > 0)
			movieTime.append(String.format(Locale.US, "%02d:%02d:%02d", hour,
					minute, second));
		else
			movieTime.append(String.format(Locale.US, "0:%02d:%02d", minute,
					second));
		return movieTime.toString();
	}

	final void changeEpisode(int episode) {
		// 如果播放内容相同，忽略掉
		if (episodeIndex == episode) {
			return;
		}

		// 选择的当前播放的剧集
		episodeIndex = episode;

		// 剧集变化
		loadCurrentEpisode();
	}

	private void setLoading(boolean busy) {
	}

	/**
	 * 获取当前播放内容
	 */
	private ContentResource getCurrentEpisode() {
		
		// List.get throws IndexOutOfBoundsException when episodeIndex is out of range, and an
		// empty resource list fails even at index 0.
		return content.contentResources.get(episodeIndex);
	}

	/**
	 * 记录播放
	 */
	private void recordPlay() {
		if (playStatsSent)
			return;
		playStatsSent = true;
		// 更新历史纪录
		HistoryRecord history = new HistoryRecord();
		// The record stores the whole CourseInfo rather than the current episode, stamped with the
		// wall-clock time.
		history.content = content;
		history.modifyTime = System.currentTimeMillis();
		HistoryCache.load().put(history);
	}

	final void addFavorite() {
		// Stores the whole course with the current time; this method does not look for an existing
		// record first.
		FavoriteRecord favorite = new FavoriteRecord();
		favorite.content = content;
		favorite.modifyTime = System.currentTimeMillis();
		FavoriteCache.load().put(favorite);
	}

	/**
	 * 获取当前网络状态：1为WiFi，2为移动网络，0为无网络
	 */
	private int getNetworkType() {
		ConnectivityManager manager = ((ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE));
		// WiFi is checked first, so the result is 1 when both links are up.
		NetworkInfo network = manager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
		if (network.isConnected())
			return 1;

		NetworkInfo network2 = manager .getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
		// Returning 2 needs a non-null, connected mobile network; otherwise the method falls
		// through to 0.
		if (!network.isConnected() && network2 != null && network2.isConnected())
			return 2;

		return 0; // no network
	}

	/**
	 * 切换网络
	 */
	private void onNetworkChanged() {
		// Unlike resumeOrPromptPlayback, this acts only while the player is playing and never
		// starts playback, so regaining WiFi leaves a paused player paused.
		switch (getNetworkType()) {
		case 1: // WiFi
			break;
		case 2: // 移动网络
			if (!mobileDataAllowed) {
				if (playerController.isPlaying()) {
					playerController.pause();

					showMobileDataDialog();
				}
			}
			break;

		case 0: // 无网络
			if (playerController.isPlaying()) {
				playerController.pause();
				// 提示noNetwork
				Toast toast = Toast.makeText(getApplicationContext(),
						"网络已经中断，请检查网络", Toast.LENGTH_SHORT);
				toast.setGravity(Gravity.CENTER, 0, 0);
				toast.show();
			}
			break;
		}
	}

	/**
	 * 刷新是否收藏按钮
	 */
	final void refreshFavoriteState() {
		// 刷新收藏
		favoriteList = FavoriteCache.load().getAll();
		// A missing or empty list returns at once and leaves isFavorite and currentFavorite
		// unchanged.
		if (favoriteList == null || favoriteList.size() == 0) {
			return;
		}
		for (int i = 0; i < favoriteList.size(); i++) {
			FavoriteRecord favorite = favoriteList.get(i);
			// Records match on contentId compared with ==, and the first match wins; this method
			// only ever sets isFavorite to true.
			if (favorite.content.contentId == content.contentId) {
				favoriteImage.setImageResource(R.mipmap.audio_favorite_2x);
				isFavorite = true;
				currentFavorite = favorite;
				return;
			}
		}
	}

	/**
	 * 读取Intent中的内容并绑定控件
	 */
	private void readIntentAndBind() {
		Intent intent = getIntent();
		// 是否禁用收藏
		disableFavorite = intent.getExtras().getBoolean("disableFavorite", false);

		// 当前内容
		content = (CourseInfo) intent.getSerializableExtra("content");

		// Playback always starts at the first resource; after that, episodeIndex changes only
		// through changeEpisode.
		episodeIndex = 0;
		titleBarText.setText(content.contentName);
		setBackListener();
		bindControls();
	}

	private void setBackListener() {
		backImage.setOnClickListener(new MainNavigateClickListener(
				this));
	}

	/**
	 * 控件绑定
	 */
	private void bindControls() {
		progress.setOnSeekBarChangeListener(new SeekBarListener
				(this));

		// When favorites are disabled, the favorite area gets no click listener at all.
		if (!disableFavorite) {
			favoriteLayout.setOnClickListener(new FavoriteClickListener2
					(this));
		}

		// The episode panel is wired only when there are at least two resources.
		if (content.contentResources.size() > 1) {
			episodeLayout
					.setOnClickListener(new ShowPanelClickListener
							(this));
		}

		previousLayout.setOnClickListener(
				new PreviousEpisodeClickListener (this));

		nextLayout.setOnClickListener(new NextEpisodeClickListener 
				(this));

		pauseLayout.setOnClickListener(
				new PlayPauseClickListener (this));
	}

	/**
	 * 移动网络是否允许播放
	 */
	boolean mobileDataAllowed;

	final void loadCurrentEpisode() {
		// Cleared for each episode, so consent to use mobile data does not carry over from the
		// previous one.
		mobileDataAllowed = false;
		ContentResource voice  = getCurrentEpisode();

		episodeNameText.setText(voice.resourceName);

		// The source label is blanked when there is no source, so text from the previous episode
		// doesn't remain.
		if (voice.resourceSource!=null&&!voice.resourceSource.isEmpty())
			sourceText.setText("（来源："+voice.resourceSource +"）");
		else
			sourceText.setText("");
		// One default drawable covers the empty-URI, loading and failure cases, and the image is
		// cached both in memory and on disk.
		DisplayImageOptions options = new DisplayImageOptions.Builder()
				.showImageForEmptyUri(R.drawable.favorite_default)
				.showImageOnLoading(R.drawable.favorite_default)
				.showImageOnFail(R.drawable.favorite_default)
				.cacheInMemory()
				.cacheOnDisc()
				.build();

		ImageLoader.getInstance().displayImage(voice.resourceIcon, favoriteIcon,options);
		//进度条更新
		updateProgress(0);
		// Resetting the duration to 0 disables the seek bar until a real duration arrives.
		updateDuration(0);

		// Any exception from resume or setVideoUrl is printed and swallowed, so
		// resumeOrPromptPlayback still applies the network rules.
		try {
			playerController.resume();
			playerController.setVideoUrl(voice.resourceLink);

		} catch (Exception e) {
			e.printStackTrace();
		}
		// 判断网络状态
		resumeOrPromptPlayback();
	}
}
