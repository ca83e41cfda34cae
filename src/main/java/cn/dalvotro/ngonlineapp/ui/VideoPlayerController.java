/*
 * Drives one MediaPlayerWrapper drawn into a SurfaceView. It keeps its own PlayerState and a
 * separate playing flag for whether the user wants playback, and reports changes to one
 * PlayerCallback. The surface callbacks bind the display, and the first surfaceCreated announces
 * SurfacePrepared. onPrepared lays out the view, starts a one-second progress poll through
 * PlayerProgressRunnable and pauses again unless playback is wanted. updateLayout sizes the view
 * to the video's aspect ratio for the current scale mode and orientation.
 */
package cn.dalvotro.ngonlineapp.ui;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.ViewGroup;
import android.view.WindowManager;

import app.util.ErrorMessages;
import tv.danmaku.ijk.media.player.IMediaPlayer;

public class VideoPlayerController implements
        SurfaceHolder.Callback,
        IMediaPlayer.OnPreparedListener,
        IMediaPlayer.OnErrorListener,
        IMediaPlayer.OnInfoListener,
        IMediaPlayer.OnVideoSizeChangedListener,
        IMediaPlayer.OnSeekCompleteListener,
        IMediaPlayer.OnBufferingUpdateListener,
        IMediaPlayer.OnCompletionListener {
    /**
     * Scale modes for updateLayout: original keeps the video's pixel size only when it fits inside
     * the target, fit letterboxes, fill stretches to the whole target, and crop covers the target
     * while overflowing one side.
     */
    public static final int SCALE_ORIGINAL = 0;
    public static final int SCALE_FIT_SCREEN = 1;
    public static final int SCALE_FILL_SCREEN = 2;
    public static final int SCALE_CROP = 3;

    /**
     * 回调接口
     */
    public interface PlayerCallback {
        /**
         * Called through notifyStateChanged after state is changed by the public controls, surface
         * creation, preparation, buffering, completion or error.
         */
        void onStateChanged(VideoPlayerController controller);

        /**
         * Called once per onPrepared, before the first progress report.
         */
        void onPrepared2(VideoPlayerController controller);

        /**
         * Called once in onPrepared, then on each one-second tick while the wrapper reports
         * isPlaying.
         */
        void onProgress(VideoPlayerController controller);
    }

    /**
     * 播放器状态
     */
    public enum PlayerState {
        Init,   // 初始化
        /**
         * Set when the surface first becomes available, and again by notifyReady.
         */
        SurfacePrepared,
        Stopped,    // 停止播放
        Buffering,  // 正在缓冲
        Playing,    // 正在播放
        Paused,     // 暂停播放
        Failed,     // 播放错误
    }

    /**
     * Static, so one flag is shared by all controllers: onError sets it and reload clears it,
     * including through this.errorOccurred.
     */
    public static boolean errorOccurred = false;
    public String errorMessage = "";
    /**
     * errorCode holds the extra value from onError, and errorMessage holds the text
     * errorTranslator gives for it.
     */
    public int errorCode = 0;
    public ErrorMessages errorTranslator = new ErrorMessages();

    private SurfaceView surfaceView;
    /**
     * Package-private so PlayerProgressRunnable can check isPlaying on it.
     */
    MediaPlayerWrapper mediaPlayer;
    private Display display;
    /**
     * Last rotation seen; onDeviceConfigChanged compares it with the new one to decide whether to
     * redo the layout.
     */
    private int displayRotation;
    private PlayerCallback callback;

    private PlayerState state = PlayerState.Init;
    /**
     * The user's intent, not the wrapper's state: start sets it; pause, stop, completion and error
     * clear it. onPrepared pauses the wrapper when it is false.
     */
    private boolean playing = false;                        // 是否继续播放
    private int scaleMode = SCALE_FIT_SCREEN;
    private int videoWidth;
    private int videoHeight;
    /**
     * Sample aspect ratio numerator and denominator from onVideoSizeChanged; they stay 0 until
     * then and are then ignored by updateLayout.
     */
    private int videoSarNum;
    private int videoSarDen;
    /**
     * Video pixel size given to setFixedSize, so the surface buffer matches the decoded frame.
     */
    private int surfaceWidth;
    private int surfaceHeight;
    /**
     * Portrait view size, captured on the first portrait layout and reused for later ones.
     */
    private int viewWidth;
    private int viewHeight;
    /**
     * Set to null by surfaceDestroyed, so reload and reattachSurface pass null to setDisplay until
     * a new surface arrives.
     */
    private SurfaceHolder surfaceHolder = null;
    /**
     * Lets only the first surfaceCreated announce SurfacePrepared.
     */
    private boolean surfaceReady = false;
    /**
     * The no-argument Handler binds to the constructing thread's Looper, so the controller must be
     * built on a thread that has one, and ticks run on that thread.
     */
    Handler handler = new Handler();
    /**
     * Stops a second post while a tick is pending, and makes PlayerProgressRunnable stop reposting
     * once it is cleared.
     */
    boolean pollingScheduled = false;               // 进度任务是否正在执行
    Runnable progressRunnable = new PlayerProgressRunnable(this);
    private String dataSource;
    /**
     * Marks a pause made by pauseForActivity, so resumeForActivity restarts only what it paused
     * itself.
     */
    private boolean activityPaused = false;

    /**
     * Registers as the surface callback and as every wrapper listener, and reads the current
     * rotation so the first layout knows the orientation. The display is bound now and bound again
     * when the surface is created or changed.
     */
    public VideoPlayerController(Context context, SurfaceView surface) {
        surfaceView = surface;
        surface.getHolder().addCallback(this);
        WindowManager mWManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        display = mWManager.getDefaultDisplay();
        displayRotation = display.getRotation();
        mediaPlayer = new MediaPlayerWrapper();
        mediaPlayer.setDisplay(surface.getHolder());
        mediaPlayer.setOnPreparedListener(this);
        mediaPlayer.setOnCompletionListener(this);
        mediaPlayer.setOnErrorListener(this);
        mediaPlayer.setOnInfoListener(this);
        mediaPlayer.setOnSeekCompleteListener(this);
        mediaPlayer.setOnVideoSizeChangedListener(this);
        mediaPlayer.setOnBufferingUpdateListener(this);
    }

    /**
     * 播放进度
     */
    final void notifyProgress() {
        if (callback != null) {
            callback.onProgress(this);
        }
    }

    private void notifyPrepared() {
        if (callback != null) {
            callback.onPrepared2(this);
        }
    }

    /**
     * 播放状态改变
     */
    private void notifyStateChanged() {
        if (callback != null) {
            callback.onStateChanged(this);
        }
    }

    // 开始定时任务
    private void startProgressPolling() {
        if (pollingScheduled) {
            return;
        }

        // The first tick runs after 1000 ms, and each tick then reposts itself.
        handler.postDelayed(progressRunnable, 1000L);
        pollingScheduled = true;
    }

    // 停止定时任务
    private void stopProgressPolling() {
        if (!pollingScheduled) {
            return;
        }

        // Removes only a pending tick; a tick that is already running sees the cleared flag and
        // does not repost.
        handler.removeCallbacks(progressRunnable);
        pollingScheduled = false;
    }

    /**
     * Activity暂停时调用暂停
     */
    public void pauseForActivity() {
        // Acts only while playback is wanted and the wrapper is Started or Preparing. It leaves
        // state and playing unchanged, so resumeForActivity can restore playback. In any other
        // wrapper state activityPaused stays false, so the next resume does nothing.
        if (!playing) {
            return;
        }

        switch (mediaPlayer.getState()) {
            case Started:
            case Preparing:
                activityPaused = true;
                mediaPlayer.pauseAndNotify();
                break;
            default:
                break;
        }
    }

    /**
     * Activity继续时调用
     */
    public void resumeForActivity() {
        // Resume only if the user still wants playback and the pause came from the activity. The
        // activity pause flag is cleared on every resume.
        if (!playing || !activityPaused) {
            activityPaused = false;
            return;
        }
        activityPaused = false;

        mediaPlayer.startAndNotify();
    }

    /**
     * Same as resumeForActivity.
     */
    public void resume() {
        resumeForActivity();
    }

    /**
     * Announces a ready surface again, as the first surfaceCreated does, so the listener can start
     * local playback anew.
     */
    public void notifyReady() {
        state = PlayerState.SurfacePrepared;
        notifyStateChanged();
    }

    /**
     * 暂停
     */
    public void pause() {
        // Unlike pauseForActivity, this clears playing, so a later onPrepared or resumeForActivity
        // will not restart playback.
        mediaPlayer.pauseAndNotify();
        state = PlayerState.Paused;
        playing = false;
        notifyStateChanged();
    }

    /**
     * 释放
     */
    public void release() {
        // Polling stops first, so no later tick calls into the released player.
        stopProgressPolling();
        mediaPlayer.release();
    }

    public void reattachSurface() {
        // Resets the wrapper and binds the current holder, but does not set a data source or
        // prepare; reload does both.
        mediaPlayer.reset();
        mediaPlayer.setDisplay(this.surfaceHolder);
    }

    /**
     * 重新加载
     */
    public void reload() {
        // Rebuilds playback from the stored dataSource: reset, bind the current holder, set the
        // source, prepare. The shared error flag is then cleared.
        mediaPlayer.reset();
        mediaPlayer.setDisplay(this.surfaceHolder);
        mediaPlayer.setDataSource(dataSource);
        mediaPlayer.prepare();
        if(errorOccurred){
            this.errorOccurred = false;
        }
    }

    /**
     * 开始
     */
    public void start() {
        // If the wrapper is still Preparing after the start request, the state becomes Buffering;
        // otherwise it becomes Playing. Setting playing also stops onPrepared from pausing it
        // again.
        mediaPlayer.startAndNotify();
        if (mediaPlayer.getState() == MediaPlayerWrapper.PlayerState.Preparing) {
            state = PlayerState.Buffering;
        } else {
            state = PlayerState.Playing;
        }
        playing = true;
        notifyStateChanged();
    }

    /**
     * 停止
     */
    public void stop() {
        mediaPlayer.stop();
        state = PlayerState.Stopped;
        playing = false;
        notifyStateChanged();
    }

    @Override
    public void onCompletion(IMediaPlayer mp) {
        Log.v("MediaPlayerController", "onCompletion");
        // Polling is not stopped here; ticks keep coming but report progress only while the
        // wrapper is playing.
        playing = false;
        state = PlayerState.Stopped;
        notifyStateChanged();
    }

    @Override
    public boolean onError(IMediaPlayer mp, int what, int extra) {
        // The extra value, not what, becomes errorCode and is passed to errorTranslator. Returning
        // true marks the error as handled by this listener.
        Log.e("MediaPlayerController", "onError " + what);
        boolean wasPlaying = playing;
        stopProgressPolling();
        playing = false;
        state = PlayerState.Failed;
        errorCode = extra;
        errorMessage = errorTranslator.getErrorMessage(this.errorCode);
        this.errorOccurred = true;
        notifyStateChanged();
        return true;
    }

    @Override
    public boolean onInfo(IMediaPlayer mp, int what, int extra) {
        Log.v("MediaPlayerController", "onInfo " + what);
        // Only buffering start and end change state, to Buffering and Playing; every other code is
        // just logged, and false is returned for all.
        switch (what) {
            case IMediaPlayer.MEDIA_INFO_BUFFERING_START:
                state = PlayerState.Buffering;
                notifyStateChanged();
                break;
            case IMediaPlayer.MEDIA_INFO_BUFFERING_END:
                state = PlayerState.Playing;
                notifyStateChanged();
                break;
        }

        return false;
    }

    @Override
    public void onPrepared(IMediaPlayer mediaplayer) {
        Log.v("MediaPlayerController", "onPrepared mPlaying:" + playing + " mActivityPaused:" + activityPaused);
        // Layout runs only once both video dimensions are known. Then comes the prepared callback,
        // one progress report and the start of polling. The wrapper is paused if playback is not
        // wanted or the activity had paused it. state is set to Playing in both cases.
        videoWidth = mediaPlayer.getVideoWidth();
        videoHeight = mediaPlayer.getVideoHeight();
        if ((videoWidth != 0) && (videoHeight != 0)) {
            updateLayout(scaleMode);
        }

        notifyPrepared();
        notifyProgress();
        startProgressPolling();
        if (!playing || activityPaused) {
            mediaPlayer.pauseAndNotify();
        }
        state = PlayerState.Playing;
        this.notifyStateChanged();
    }

    @Override
    public void onSeekComplete(IMediaPlayer mp) {
        Log.v("MediaPlayerController", "onSeekComplete");
    }

    @Override
    public void onVideoSizeChanged(IMediaPlayer mp, int width, int height, int sarNum, int sarDen) {
        Log.v("MediaPlayerController", "onVideoSizeChanged");
        // Width and height are read back from the wrapper, not from the arguments; the sample
        // aspect ratio comes from the arguments.
        videoWidth = mediaPlayer.getVideoWidth();
        videoHeight = mediaPlayer.getVideoHeight();
        videoSarNum = sarNum;
        videoSarDen = sarDen;
        if ((videoWidth != 0) && (videoHeight != 0)) {
            updateLayout(scaleMode);
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder surfaceholder, int format, int w, int h) {
        Log.i("MediaPlayerController", "surfaceChanged format:" + format + " w:" + w + " h:" + h);
        // Rebinds on every size or format change so the wrapper always draws to the current
        // holder.
        surfaceHolder = surfaceholder;
        mediaPlayer.setDisplay(surfaceHolder);
    }

    @Override
    public void surfaceCreated(SurfaceHolder surfaceholder) {
        Log.i("MediaPlayerController", "surfaceCreated");
        // Each new surface is bound and kept awake during playback. SurfacePrepared is announced
        // only for the first one; notifyReady announces it again on request.
        surfaceHolder = surfaceholder;
        mediaPlayer.setDisplay(surfaceholder);
        mediaPlayer.setScreenOnWhilePlaying(true);
        if (surfaceReady) {
            return;
        }

        surfaceReady = true;
        this.state = PlayerState.SurfacePrepared;
        this.notifyStateChanged();
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder surfaceholder) {
        // Only drops the reference; the wrapper is not given a new display here.
        surfaceHolder = null;
    }

    /**
     * 资源链接
     * @param source 资源路径
     */
    public void setDataSource(String source) {
        // The source is kept so reload can set it again after a reset.
        dataSource = source;
        mediaPlayer.setDataSource(source);
    }

    public int getCurrentPosition() {
        return mediaPlayer.getCurrentPosition();
    }

    public int getDuration() {
        return mediaPlayer.getDuration();
    }

    public PlayerState getState() {
        return state;
    }

    /**
     * Returns the playing intent flag, not whether the wrapper is decoding right now.
     */
    public boolean isPlaying() {
        return playing;
    }

    /**
     * Buffering percentages are ignored; buffering state comes from onInfo.
     */
    @Override
    public void onBufferingUpdate(IMediaPlayer mp, int percent) {

    }

    /**
     * 更新播放视图大小
     * 根据设备配置或者屏幕方向自行调整
     * @param mode 显示模式
     */
    public void updateLayout(int mode) {
        // Portrait uses the cached view size and landscape uses the full display size. Example:
        // 640x360 video with SAR 1:1 gives a source ratio of 1.778, and a 1080x810 portrait view
        // gives a target ratio of 1.333. Fit gives 1080x607, fill gives 1080x810, crop gives
        // 1440x810, and original gives 640x360 because 640<1080 and 360<810. With no video size
        // the layout is left unchanged.
        ViewGroup.LayoutParams lp = surfaceView.getLayoutParams();
        int targetHeight, targetWidth;
        if (!isLandscapeRotation(displayRotation)) {
            // The size is measured only while viewWidth is 0, so later portrait layouts reuse the
            // first measurement.
            if (viewWidth == 0) {
                viewWidth = surfaceView.getWidth();
                viewHeight = surfaceView.getHeight();
            }
            targetWidth = viewWidth;
            targetHeight = viewHeight;

        } else {
            DisplayMetrics metrics = new DisplayMetrics();
            display.getMetrics(metrics);
            targetWidth = metrics.widthPixels;
            targetHeight = metrics.heightPixels;
        }
        float targetRatio = (float) targetWidth / targetHeight;

        int vsNum = videoSarNum;
        int vsDen = videoSarDen;
        if ((videoHeight > 0) && (videoWidth > 0)) {
            float sourceRatio = (float) videoWidth / (float) videoHeight;
            if (vsNum > 0 && vsDen > 0) {
                // Non-square pixels widen or narrow the ratio: 720x576 with SAR 16:15 gives
                // 1.25*16/15 = 1.333.
                sourceRatio = sourceRatio * (float) vsNum / (float) vsDen;
            }
            surfaceHeight = videoHeight;
            surfaceWidth = videoWidth;
            if ((mode == SCALE_ORIGINAL) && (surfaceWidth < targetWidth)
                    && (surfaceHeight < targetHeight)) {
                lp.width = (int) (surfaceHeight * sourceRatio);
                lp.height = surfaceHeight;
            } else if (mode == SCALE_CROP) {
                lp.width = (targetRatio > sourceRatio) ? targetWidth : (int) (targetHeight * sourceRatio);
                lp.height = (targetRatio < sourceRatio) ? targetHeight : (int) (targetWidth / sourceRatio);
            } else {
                boolean full = (mode == SCALE_FILL_SCREEN);
                lp.width = (full || (targetRatio < sourceRatio)) ? targetWidth : (int) (targetHeight * sourceRatio);
                lp.height = (full || (targetRatio > sourceRatio)) ? targetHeight : (int) (targetWidth / sourceRatio);
            }

            surfaceView.setLayoutParams(lp);
            // The buffer stays at the video's pixel size while the layout params scale the view.
            surfaceView.getHolder().setFixedSize(surfaceWidth, surfaceHeight);
            Log.v("MediaPlayerController", String.format("VIDEO: %dx%dx%f[SAR:%d:%d], Surface: %dx%d, LP: %dx%d, Window: %dx%dx%f",
                    videoWidth, videoHeight, sourceRatio,
                    videoSarNum, videoSarDen,
                    surfaceWidth, surfaceHeight,
                    lp.width, lp.height,
                    targetWidth, targetHeight, targetRatio));
        }
        // The mode is stored even when no video size is known yet, so a later onPrepared or
        // onVideoSizeChanged lays out with it.
        scaleMode = mode;
    }

    /**
     * 快进至指定位置
     * @param position 快进位置
     */
    public void seekTo(int position) {
        mediaPlayer.seekTo(position);
    }


    public void clearSurface() {
        // Paints the surface black. lockCanvas can return null when no surface is available; the
        // resulting exception is caught and printed, and unlock runs only for a canvas that was
        // obtained.
        SurfaceHolder holder = surfaceView.getHolder();
        Canvas canvas = null;
        try {
            canvas = holder.lockCanvas(null);//获取画布
            canvas.drawColor(Color.BLACK);//设置画布背景颜色
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (canvas != null) {
                holder.unlockCanvasAndPost(canvas);
            }
        }
    }

    public void setCallback(PlayerCallback callback) {
        this.callback = callback;
    }


    public void onDeviceConfigChanged(Configuration newConfig) {
        Log.v("onConfigurationChanged", "oriention:" + newConfig.orientation);
        // The stored rotation is always updated, but relayout happens only on a switch between
        // portrait and landscape. Turning from 0 to 180 changes nothing, while 0 to 90 relays out.
        int nowRotation = display.getRotation();
        boolean changed = isLandscapeRotation(displayRotation) != isLandscapeRotation(nowRotation);
        displayRotation = nowRotation;
        if (!changed) {
            return;
        }

        updateLayout(scaleMode);
    }

    /**
     * 设备是否旋转
     */
    private boolean isLandscapeRotation(int rotation) {
        // 90 and 270 count as landscape, 0 and 180 as portrait, and any other value is treated as
        // landscape.
        switch (rotation) {
            case Surface.ROTATION_0:
                return false;
            case Surface.ROTATION_90:
            case Surface.ROTATION_270:
                return true;
            case Surface.ROTATION_180:
                return false;
            default:
                return true;
        }
    }
}
