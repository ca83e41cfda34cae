/*
 * Plays a course's episodes full-screen through VideoPlayerController and keeps the overlay,
 * network checks and play history in step with it. onCreate binds the views, reads the course from
 * the intent and creates the controller. Once onPlayerStateChanged sees SurfacePrepared, it calls
 * startEpisode, which loads the current episode's link and lets togglePlayback start or pause
 * according to the network type. Later state changes update the play button and buffering
 * indicator, write a history record on the first Playing state, move on to the next episode on
 * Stopped and try a reload on Failed. A connectivity receiver registered in onStart pauses
 * playback on mobile data without consent, or when the network is lost.
 */
package cn.dalvotro.ngonlineapp.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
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

import app.cache.store.FavoriteCache;
import app.cache.store.FavoriteRecord;
import app.cache.store.HistoryCache;
import app.cache.store.HistoryRecord;
import cn.dalvotro.business.parser.ContentResource;
import cn.dalvotro.business.parser.CourseInfo;
import cn.dalvotro.ngonlineapp.NGApplication;
import cn.dalvotro.ngonlineapp.R;
import cn.dalvotro.ngonlineapp.ui.util.NetworkUtils;

import com.melderio.mediaplayer.view.EpisodesWindow;

import java.util.List;
import java.util.Locale;

/**
 * 视频播放器页面的Activity
 */
public class ActivityVPlayer extends Activity {
    /**
     * Values returned by getNetworkType; Wi-Fi takes precedence when both Wi-Fi and mobile are
     * connected.
     */
    public static final int NETWORK_NONE = 0;
    public static final int NETWORK_WIFI = 1;
    public static final int NETWORK_MOBILE = 2;
    /**
     * Mobile data warning dialog; showMobileDataDialog builds no new dialog while this is
     * non-null.
     */
    AlertDialog dataWarningDialog;
    /**
     * While true, updatePosition changes only the time text and leaves the seek bar where the user
     * holds it.
     */
    boolean seeking;
    /**
     * Records the overlay visibility last set by setControlsHidden.
     */
    boolean controlsHidden = false;
    VideoPlayerController player;
    /**
     * 本课程是否不允许收藏
     */
    private boolean favoriteDisabled;
    /**
     * 本课程对应的CourseInfo
     */
    CourseInfo content;
    /**
     * 当用户允许使用移动数据播放课程时将设为true
     */
    boolean mobileDataAllowed;
    /**
     * 当前播放的是第几集
     */
    int episodeIndex;
    /**
     * On a Failed state this is set from player.getCurrentPosition().
     */
    public int failedPosition = 0;
    /**
     * 监听网络变化的广播接收器
     */
    private NetworkChangeReceiver networkReceiver;
    private View contentView;
    private View bufferingIndicator;
    private SurfaceView videoView;

    private RelativeLayout titleBar;
    private ImageView backButton;
    ImageView detailButton;
    private ImageView favoriteButton;
    private TextView titleText;

    private LinearLayout controlLayout;
    private ImageButton pauseButton;
    private TextView currentTimeText;
    private TextView totalTimeText;
    private SeekBar progressBar;

    /**
     * Posted by scheduleHideControls and removed by cancelHideControls; hideScheduled tracks
     * whether a posting is pending.
     */
    private Runnable hideControlsTask = new VPlayerHideControlsRunnable(this);

    private boolean hideScheduled;

    private Handler handler = new Handler();

    /**
     * 延迟3秒隐藏控制条
     */
    final void scheduleHideControls() {
        // Only one delayed hide can be pending, so repeated calls do not stack postings, and the
        // 3000 ms delay counts from the first call.
        if (hideScheduled) {
            return;
        }
        handler.postDelayed(hideControlsTask, 3000);
        hideScheduled = true;
    }

    /**
     * 取消延迟隐藏控制条
     */
    final void cancelHideControls() {
        // Clearing the flag lets the next scheduleHideControls post a fresh three-second hide.
        handler.removeCallbacks(hideControlsTask);
        hideScheduled = false;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        Log.v("onConfigurationChanged", "oriention:" + newConfig.orientation);
        // Forwards the new configuration to the controller created in onCreate.
        player.onDeviceConfigChanged(newConfig);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the screen on while this window is visible, so a screen timeout does not interrupt
        // playback.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        setContentView(R.layout.activity_v_player);
        NGApplication.setCurrentContext(this);

        contentView = findViewById(R.id.content_view);
        bufferingIndicator = findViewById(R.id.buffering_indicator);
        videoView = (SurfaceView) findViewById(R.id.video_view);

        titleBar = (RelativeLayout) findViewById(R.id.video_titleBar);
        backButton = (ImageView) findViewById(R.id.btn_back);
        detailButton = (ImageView) findViewById(R.id.btn_detail);
        favoriteButton = (ImageView) findViewById(R.id.btn_favorite);
        titleText = (TextView) findViewById(R.id.video_titleBar_text);

        controlLayout = (LinearLayout) findViewById(R.id.layout_control);
        pauseButton = (ImageButton) findViewById(R.id.pause);
        currentTimeText = (TextView) findViewById(R.id.time_current);
        totalTimeText = (TextView) findViewById(R.id.time_total);
        progressBar = (SeekBar) findViewById(R.id.video_progress);
        contentView.setOnClickListener(new ToggleClickListener(this));

        // The overlay starts visible and hides itself three seconds after creation unless the hide
        // is cancelled.
        scheduleHideControls();

        // readIntent must run before the controller exists: it sets content, which startEpisode
        // reads, and it wires the buttons from the course data.
        readIntent();
        player = new VideoPlayerController(this, videoView);
        player.setCallback(new VideoStateListener(ActivityVPlayer.this));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Log.v("ActivityVPlayer", "onDestroy");
        // Releases the controller and removes the connectivity receiver registered in onStart.
        player.release();
        unregisterNetworkReceiver();
    }

    @Override
    public void onPause() {
        Log.v("ActivityVPlayer", "onPause");
        if (player != null)
            player.pauseForActivity();
        super.onPause();
    }

    @Override
    public void onResume() {
        Log.v("ActivityVPlayer", "onResume");
        super.onResume();
        if (player == null)
            return;
        player.resumeForActivity();
    }

    @Override
    protected void onStart() {
        super.onStart();
        Log.v("ActivityVPlayer", "onStart");
        // Runs on every start; registerNetworkReceiver removes the previous receiver first, so at
        // most one stays registered.
        registerNetworkReceiver();
    }

    /**
     * 取消监听网络变化的广播接收器
     */
    private void unregisterNetworkReceiver() {
        // Null only before the first registration; the field keeps the old receiver after
        // unregistering until the next registration replaces it.
        if (networkReceiver != null) {
            unregisterReceiver(networkReceiver);
        }
    }

    /**
     * duration is in milliseconds and becomes the seek bar maximum, so updatePosition must pass
     * progress in the same unit.
     */
    final void setDuration(int duration) {
        totalTimeText.setText(formatTime(duration));
        progressBar.setMax(duration);
    }

    /**
     * 读取Intent内容
     */
    private void readIntent() {
        Intent intent = this.getIntent();
        Bundle data = intent.getExtras();
        // The extras bundle is required. disableFavorite defaults to false, and content is the
        // serialized CourseInfo whose contentResources lists the episodes.
        this.favoriteDisabled = data.getBoolean("disableFavorite", false);
        CourseInfo content = (CourseInfo) intent.getSerializableExtra("content");
        this.content = content;
        // Playback always begins at the first episode.
        this.episodeIndex = 0;
        initTopButtons();
        initControlListeners();
    }

    private void initTopButtons() {
        backButton.setOnClickListener(new VPlayerCloseClickListener(this));
        // The favorite button is hidden when disabled but still gets its listener.
        if (favoriteDisabled) {
            favoriteButton.setVisibility(View.GONE);
        }
        favoriteButton.setOnClickListener(new AddFavoriteClickListener(this));
        // With one episode or none there is nothing to choose, so the episode picker button is
        // hidden.
        if (content.contentResources.size() <= 1) {
            detailButton.setVisibility(View.GONE);
        }
        detailButton.setOnClickListener(new EpisodesClickListener(this));
    }

    private void initControlListeners() {
        pauseButton.setOnClickListener(new PlayPauseClickListener2(this));
        progressBar.setOnSeekBarChangeListener(new ProgressSeekBarListener(this));
    }

    /**
     * Reacts to each connectivity broadcast. On Wi-Fi nothing changes, and a paused video is not
     * resumed. On mobile data without consent, or with no network, a playing video is paused,
     * followed by the warning dialog or a toast respectively; a paused video is left alone.
     */
    private void onNetworkChanged() {
        int networkType = getNetworkType();
        switch (networkType) {
            case NETWORK_WIFI:
                break;
            case NETWORK_MOBILE:
                if (!mobileDataAllowed) {
                    if (player.isPlaying()) {
                        player.pause();
                        showMobileDataDialog();
                    }
                }
                break;
            case NETWORK_NONE:
                if (player.isPlaying()) {
                    player.pause();
                    Toast toast = Toast.makeText(getApplicationContext(), "网络已经中断，请检查网络", Toast.LENGTH_SHORT);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();
                }
                break;
        }
    }

    /**
     * 因切换剧集或首次进入播放，将剧集信息重新设置给播放器，并排除网络异常，然后开始播放
     */
    private void startEpisode() {
        // Consent to mobile data is reset for every episode, so switching episodes on mobile data
        // asks again.
        mobileDataAllowed = false;
        ContentResource episode = getCurrentEpisode();
        titleText.setText(episode.resourceName);
        // The time text and seek bar go back to zero until the new duration is set.
        updatePosition(0);
        setDuration(0);
        try {
            // An exception from reattaching the surface or setting the source shows a toast and
            // returns. Playback then stays unstarted, and no overlay hide is scheduled.
            player.reattachSurface();
            player.setDataSource(episode.resourceLink);
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(this, "无法播放", Toast.LENGTH_SHORT).show();
            return;
        }
        // Starts only on Wi-Fi or on mobile data the user accepted; otherwise this pauses and asks
        // or warns.
        togglePlayback();
        scheduleHideControls();
    }

    final void onPlayerStateChanged() {
        Log.v("ActivityVPlayer", "playerStateChange " + player.getState());
        // SurfacePrepared means the surface can take a source, so the current episode is loaded
        // and the rest of the handling is skipped.
        if (player.getState() == VideoPlayerController.PlayerState.SurfacePrepared) {
            startEpisode();
            return;
        }
        if (player.isPlaying()) {
            pauseButton.setBackgroundResource(R.drawable.btn_player_pause);
        } else {
            pauseButton.setBackgroundResource(R.drawable.btn_player_play);
        }
        switch (player.getState()) {
            case Playing:
                reportPlayStart();
                break;
            case Stopped:
                // Stopped moves through the episodes. With three episodes, stopping at index 1
                // starts index 2; stopping at index 2 fails 3 < 3 and only resets the time display
                // to zero.
                if (episodeIndex + 1 < content.contentResources.size()) {
                    episodeIndex++;
                    startEpisode();
                } else {
                    updatePosition(0);
                }
                break;
            case Failed:
                // The position is saved first. A reload is tried only when a network is available,
                // and a toast follows either way: "cannot play" on Wi-Fi or mobile, or "network
                // interrupted" when there is none.
                this.failedPosition = player.getCurrentPosition();
                if (NetworkUtils.isNetworkAvailable(this)) {
                    player.reload();
                }
                int networkType = getNetworkType();
                switch (networkType) {
                    case NETWORK_WIFI:
                    case NETWORK_MOBILE:
                        Toast toast = Toast.makeText(this, "无法播放", Toast.LENGTH_SHORT);
                        toast.setGravity(Gravity.CENTER, 0, 0);
                        toast.show();
                        break;
                    case NETWORK_NONE:
                        Toast toast1 = Toast.makeText(this, "网络已经中断，请检查网络", Toast.LENGTH_SHORT);
                        toast1.setGravity(Gravity.CENTER, 0, 0);
                        toast1.show();
                        break;
                }
                break;
            case Buffering:
                setBufferingVisible(true);
                break;
        }
        // Every state handled past the early return, except Buffering, hides the indicator, so it
        // is visible only while the player reports Buffering.
        if (player.getState() != VideoPlayerController.PlayerState.Buffering) {
            setBufferingVisible(false);
        }
    }

    /**
     * 对网络变化进行监听
     */
    private void registerNetworkReceiver() {
        // Unregistering first keeps repeated onStart calls from leaving two receivers registered.
        unregisterNetworkReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        this.networkReceiver = new NetworkChangeReceiver();
        this.registerReceiver(this.networkReceiver, filter);
    }

    /**
     * 当处于移动数据网络且用户没有确认继续后，显示确认的对话框
     */
    private void showMobileDataDialog() {
        // Prevents a second warning dialog from being built while the field is set.
        if (dataWarningDialog != null) {
            return;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        // Not cancelable, so the dialog closes only through its two buttons, whose listeners
        // receive this activity.
        builder.setMessage("您目前处于数据网络，继续播放将产生流量费用")
                .setCancelable(false)
                .setPositiveButton("继续", new VPlayerConfirmListener(this))
                .setNegativeButton("取消", new EmptyDialogClickListener(this));
        dataWarningDialog = builder.create();
        dataWarningDialog.setOnDismissListener(new VPlayerDismissListener(this));
        if (!dataWarningDialog.isShowing()) {
            dataWarningDialog.show();
        }
    }

    /**
     * 设置缓冲显示
     */
    private void setBufferingVisible(boolean visible) {
        // INVISIBLE rather than GONE keeps the indicator's space in the layout.
        if (visible) {
            bufferingIndicator.setVisibility(View.VISIBLE);
        } else {
            bufferingIndicator.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * episodeIndex must be between 0 and size - 1 of contentResources; List.get throws otherwise.
     */
    private ContentResource getCurrentEpisode() {
        List<ContentResource> resources = content.contentResources;
        return resources.get(episodeIndex);
    }

    /**
     * Checks Wi-Fi first, so a device connected to both reports NETWORK_WIFI; when neither reports
     * connected, the result is NETWORK_NONE.
     */
    private int getNetworkType() {
        ConnectivityManager manager = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
        NetworkInfo wifi = manager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        if (wifi != null && wifi.isConnected()) {
            return NETWORK_WIFI;
        }
        NetworkInfo mobile = manager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        if ((wifi == null || !wifi.isConnected()) && mobile != null && mobile.isConnected()) {
            return NETWORK_MOBILE;
        }
        return NETWORK_NONE;
    }

    /**
     * 设置是否显示播放器控件
     */
    void setControlsHidden(boolean hidden) {
        // Hiding cancels a pending auto-hide. Showing brings both bars in front of the video
        // surface and starts a new three-second countdown.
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
        this.controlsHidden = hidden;
    }

    /**
     * The time text always updates. The seek bar is skipped while seeking, so the thumb stays
     * under the user's finger.
     */
    final void updatePosition(int position) {
        currentTimeText.setText(formatTime(position));
        if (!seeking)
            progressBar.setProgress(position);
    }

    /**
     * 根据课程的第几集的URL开始一次播放
     */
    void setEpisodeIndex(int index) {
        // Selecting the episode that is already playing is ignored, so it does not restart from
        // the beginning.
        if (this.episodeIndex == index) {
            return;
        }
        this.episodeIndex = index;
        startEpisode();
    }

    /**
     * Forwards every connectivity broadcast to onNetworkChanged.
     */
    private class NetworkChangeReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            onNetworkChanged();
        }
    }

    /**
     * In this class playReported is only ever set to true, so only the first Playing state of this
     * activity adds a history record. The record holds the course and the current time in
     * milliseconds.
     */
    private void reportPlayStart() {
        if (playReported) {
            return;
        }
        playReported = true;
        HistoryRecord record = new HistoryRecord();
        record.content = this.content;
        record.modifyTime = System.currentTimeMillis();
        HistoryCache.load().put(record);
    }

    /**
     * Saves the course to FavoriteCache with the current time in milliseconds as its modify time.
     */
    final void reportPlayEnd() {
        FavoriteRecord record = new FavoriteRecord();
        record.content = this.content;
        record.modifyTime = System.currentTimeMillis();
        FavoriteCache.load().put(record);
    }

    /**
     * time is in milliseconds, and ms holds whole seconds. 3725000 gives ms 3725, 5 seconds, 2
     * minutes and 1 hour, so "01:02:05"; 125000 has no hours and gives "0:02:05".
     */
    private static String formatTime(int time) {
        int ms = time / 1000;
        int seconds = ms % 60;
        int min = ((ms / 60) % 60);
        int hour = ms / 3600;
        if (hour > 0) {
            return String.format(Locale.US, "%02d:%02d:%02d", hour, min, seconds).toString();
        }
        return String.format(Locale.US, "0:%02d:%02d", min, seconds).toString();
    }

    /**
     * Starts playback on Wi-Fi, or on mobile data the user accepted. Otherwise it pauses and
     * either shows the consent dialog or reports the lost network.
     */
    private void togglePlayback() {
        int type = getNetworkType();
        switch (type) {
            case NETWORK_WIFI:
                player.start();
                break;
            case NETWORK_MOBILE:
                if (!mobileDataAllowed) {
                    player.pause();
                    showMobileDataDialog();
                } else {
                    player.start();
                }
                break;
            case NETWORK_NONE:
                player.pause();
                Toast toast = Toast.makeText(getApplicationContext(), "网络已经中断，请检查网络", Toast.LENGTH_SHORT);
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
                break;
        }
    }

    /**
     * Set by reportPlayStart after its single history write.
     */
    boolean playReported = false;

    /**
     * 用户选择剧集时的监听
     */
    EpisodesWindow.onPopClickListener episodeListener = new EpisodeSelectListener2(ActivityVPlayer.this);
}
