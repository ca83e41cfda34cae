/*
 * Drives a MediaPlayerWrapper that renders into a SurfaceView, keeping its own PlayerState and
 * playing flag and reporting changes through an optional PlayerCallback. The constructor registers
 * this object as the surface callback and as each player listener it implements, so surface,
 * preparation, buffering, size, error and completion events all return here. Control calls such as
 * start, pause and release update the wrapper first, then the state, then notify. While playback
 * runs, a handler posts ProgressUpdateRunnable every second to report through onReady.
 * applyScaleMode sizes the surface view to the video in one of four modes, and rotation changes
 * re-run it.
 */
package cn.dalvotro.ngonlineapp.ui;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Canvas;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.ViewGroup;
import android.view.WindowManager;

import app.util.ErrorMessages;
import tv.danmaku.ijk.media.player.IMediaPlayer;

public class MediaPlayerController implements SurfaceHolder.Callback, IMediaPlayer.OnPreparedListener, IMediaPlayer.OnErrorListener, IMediaPlayer.OnInfoListener, IMediaPlayer.OnVideoSizeChangedListener, IMediaPlayer.OnSeekCompleteListener, IMediaPlayer.OnBufferingUpdateListener, IMediaPlayer.OnCompletionListener {
    /**
     * Mode values for applyScaleMode, judged by its code. 0 keeps the video's own size when it is
     * smaller than the view and otherwise fits inside. 1 fits inside and keeps the aspect ratio. 2
     * fills the whole view and ignores aspect. 3 fills while keeping aspect, so one side may
     * overflow.
     */
    public static final int SCALE_16_9 = 3;
    public static final int SCALE_ADAPT = 0;
    public static final int SCALE_CROP = 2;
    public static final int SCALE_STRETCH = 1;
    /**
     * The surface view's size is captured on an upright pass once cachedViewWidth is still 0, then
     * reused for every later upright pass.
     */
    private int cachedViewHeight;
    private int cachedViewWidth;
    private PlayerCallback callback;
    public ErrorMessages errorMapper = new ErrorMessages();
    public String errorMessage = "";
    /**
     * onError sets these three together: errorCode is the player's extra code, errorMessage is its
     * text from errorMapper, and hasError is true. stop clears only hasError.
     */
    public int errorCode = 0;
    public boolean hasError = false;
    /**
     * state is what callbacks see. playing separately records whether playback was asked for, and
     * onPrepared and onActivityResume use it to decide whether to run.
     */
    private PlayerState state = PlayerState.Init;
    private boolean playing = false;
    private int scaleMode = SCALE_STRETCH;
    private SurfaceHolder surfaceHolder = null;
    private boolean surfaceInitialized = false;
    /**
     * The no-argument Handler binds to the constructing thread's Looper, so the constructor must
     * run on a thread that has one.
     */
    Handler handler = new Handler();
    /**
     * Guards against posting progressRunnable twice. Clearing it also ends
     * ProgressUpdateRunnable's self-reposting loop.
     */
    boolean progressUpdateScheduled = false;
    Runnable progressRunnable = new ProgressUpdateRunnable(this);
    /**
     * True only when onActivityPause paused active playback, so onActivityResume restarts just
     * that case.
     */
    private boolean activityPaused = false;
    private Display display;
    /**
     * The last display rotation seen, compared in onConfigurationChanged to detect a switch
     * between upright and sideways.
     */
    private int rotation;
    private int surfaceHeight;
    private SurfaceView surfaceView;
    private int surfaceWidth;
    /**
     * The video size and sample aspect ratio come from the player and feed applyScaleMode.
     */
    private int videoHeight;
    private int videoSarDen;
    private int videoSarNum;
    private int videoWidth;
    MediaPlayerWrapper mediaPlayer;

    public enum PlayerState {
        Init,
        SurfacePrepared,
        Stopped,
        Buffering,
        Playing,
        Paused,
        Failed
    }

    public interface PlayerCallback {
        void onReady(MediaPlayerController mediaPlayerController);

        void onStarted(MediaPlayerController mediaPlayerController);

        void onStateChanged(MediaPlayerController mediaPlayerController);
    }

    public MediaPlayerController(Context context, SurfaceView surfaceView) {
        this.surfaceView = surfaceView;
        // Registering the holder callback first lets surfaceCreated record the holder and move the
        // state to SurfacePrepared.
        this.surfaceView.getHolder().addCallback(this);
        // The rotation snapshot lets onConfigurationChanged
        // detect a change between upright and sideways.
        this.display = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        this.rotation = this.display.getRotation();
        this.mediaPlayer = new MediaPlayerWrapper();
        this.mediaPlayer.setDisplay(surfaceView.getHolder());
        this.mediaPlayer.setOnPreparedListener(this);
        this.mediaPlayer.setOnCompletionListener(this);
        this.mediaPlayer.setOnErrorListener(this);
        this.mediaPlayer.setOnInfoListener(this);
        this.mediaPlayer.setOnSeekCompleteListener(this);
        this.mediaPlayer.setOnVideoSizeChangedListener(this);
        this.mediaPlayer.setOnBufferingUpdateListener(this);
    }

    private void notifyStarted() {
        if (this.callback != null) {
            this.callback.onStarted(this);
        }
    }

    /**
     * Package-level so ProgressUpdateRunnable can call it on each tick.
     */
    final void notifyReady() {
        if (this.callback != null) {
            this.callback.onReady(this);
        }
    }

    /**
     * Only one post is pending at a time, and the runnable reposts itself while the flag stays
     * set.
     */
    private void scheduleProgressUpdate() {
        if (!this.progressUpdateScheduled) {
            this.handler.postDelayed(this.progressRunnable, 1000);
            this.progressUpdateScheduled = true;
        }
    }

    private void cancelProgressUpdate() {
        if (this.progressUpdateScheduled) {
            this.handler.removeCallbacks(this.progressRunnable);
            this.progressUpdateScheduled = false;
        }
    }

    private void notifyStateChanged() {
        if (this.callback != null) {
            this.callback.onStateChanged(this);
        }
    }

    /**
     * Acts only when playback was asked for. In Preparing or Started it pauses the wrapper but
     * leaves playing and state as they are, so a resume can restart. Other wrapper states are left
     * alone.
     */
    public void onActivityPause() {
        if (!this.playing) {
            return;
        }
        switch (this.mediaPlayer.getState()) {
            case Preparing:
            case Started:
                this.activityPaused = true;
                this.mediaPlayer.pauseAndNotify();
                return;
            default:
                return;
        }
    }

    public void onActivityResume() {
        if (this.playing && this.activityPaused) {
            this.mediaPlayer.startAndNotify();
        }
        // Cleared in every case, so a later resume with no pause in between does not restart
        // playback.
        this.activityPaused = false;
    }

    public void pause() {
        this.mediaPlayer.pauseAndNotify();
        this.state = PlayerState.Paused;
        this.playing = false;
        notifyStateChanged();
    }

    /**
     * Stops the progress ticks, then releases the wrapper. It leaves state and playing unchanged
     * and sends no notification.
     */
    public void halt() {
        cancelProgressUpdate();
        this.mediaPlayer.release();
    }

    public void reset() {
        this.mediaPlayer.reset();
        // Reattaches the current holder after the reset. The holder is null if the surface has
        // been destroyed.
        this.mediaPlayer.setDisplay(this.surfaceHolder);
    }

    public void stop() {
        // Calls prepare on the wrapper and clears hasError. state and playing are not changed
        // here.
        this.mediaPlayer.prepare();
        this.hasError = false;
    }

    public void start() {
        this.mediaPlayer.startAndNotify();
        // If the wrapper is still preparing, the state becomes Buffering, and onPrepared later
        // sets Playing.
        if (this.mediaPlayer.getState() == MediaPlayerWrapper.PlayerState.Preparing) {
            this.state = PlayerState.Buffering;
        } else {
            this.state = PlayerState.Playing;
        }
        this.playing = true;
        notifyStateChanged();
    }

    public void release() {
        // Unlike halt, this keeps the wrapper and the progress ticks and only marks the state
        // Stopped.
        this.mediaPlayer.stop();
        this.state = PlayerState.Stopped;
        this.playing = false;
        notifyStateChanged();
    }

    @Override
    public void onBufferingUpdate(IMediaPlayer player, int percent) {
        Log.v("MediaPlayerController", "onBufferingUpdate:" + percent);
    }

    @Override
    public void onCompletion(IMediaPlayer player) {
        Log.v("MediaPlayerController", "onCompletion");
        this.playing = false;
        this.state = PlayerState.Stopped;
        notifyStateChanged();
    }

    @Override
    public boolean onError(IMediaPlayer player, int what, int extra) {
        Log.e("MediaPlayerController", "onError " + what);
        boolean wasPlaying = this.playing;
        cancelProgressUpdate();
        this.playing = false;
        this.state = PlayerState.Failed;
        this.errorCode = extra;
        this.errorMessage = this.errorMapper.getErrorMessage(this.errorCode);
        this.hasError = true;
        notifyStateChanged();
        // Returning true tells the player the error has been handled. The message is picked from
        // extra, not from what.
        return true;
    }

    @Override
    public boolean onInfo(IMediaPlayer player, int what, int extra) {
        Log.v("MediaPlayerController", "onInfo " + what);
        // MEDIA_INFO_BUFFERING_START and END flip the state between
        // Buffering and Playing. Other codes are only logged.
        switch (what) {
            // BUFFERING_START and BUFFERING_END are the only codes that change state. Returning
            // false leaves every other code to the player.
            case IMediaPlayer.MEDIA_INFO_BUFFERING_START:
                this.state = PlayerState.Buffering;
                notifyStateChanged();
                break;
            case IMediaPlayer.MEDIA_INFO_BUFFERING_END:
                this.state = PlayerState.Playing;
                notifyStateChanged();
                break;
        }
        return false;
    }

    @Override
    public void onPrepared(IMediaPlayer player) {
        Log.v("MediaPlayerController", "onPrepared mPlaying:" + this.playing + " mActivityPaused:" + this.activityPaused);
        this.videoWidth = this.mediaPlayer.getVideoWidth();
        this.videoHeight = this.mediaPlayer.getVideoHeight();
        // The scale is applied only once both video dimensions are known. The started and ready
        // notifications and the tick schedule follow in that order.
        if (!(this.videoWidth == 0 || this.videoHeight == 0)) {
            applyScaleMode(this.scaleMode);
        }
        notifyStarted();
        notifyReady();
        scheduleProgressUpdate();
        // For example, if onActivityPause ran during Preparing, activityPaused is true, so
        // preparation ends paused until onActivityResume. The state still becomes Playing below.
        if (!this.playing || this.activityPaused) {
            this.mediaPlayer.pauseAndNotify();
        }
        this.state = PlayerState.Playing;
        notifyStateChanged();
    }

    @Override
    public void onSeekComplete(IMediaPlayer player) {
        Log.v("MediaPlayerController", "onSeekComplete");
        System.out.println("跳完了");
    }

    @Override
    public void onVideoSizeChanged(IMediaPlayer player, int width, int height, int sarNum, int sarDen) {
        Log.v("MediaPlayerController", "onVideoSizeChanged");
        // The size is taken from the wrapper's getters rather than the width and height arguments,
        // while the sample aspect ratio comes from the arguments.
        this.videoWidth = this.mediaPlayer.getVideoWidth();
        this.videoHeight = this.mediaPlayer.getVideoHeight();
        this.videoSarNum = sarNum;
        this.videoSarDen = sarDen;
        if (!(this.videoWidth == 0 || this.videoHeight == 0)) {
            applyScaleMode(this.scaleMode);
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder surfaceHolder, int format, int width, int height) {
        Log.i("MediaPlayerController", "surfaceChanged format:" + format + " w:" + width + " h:" + height);
        this.surfaceHolder = surfaceHolder;
        this.mediaPlayer.setDisplay(this.surfaceHolder);
    }

    @Override
    public void surfaceCreated(SurfaceHolder surfaceHolder) {
        Log.i("MediaPlayerController", "surfaceCreated");
        this.surfaceHolder = surfaceHolder;
        this.mediaPlayer.setDisplay(surfaceHolder);
        this.mediaPlayer.setScreenOnWhilePlaying(true);
        // Only the first creation moves the state to SurfacePrepared and notifies. Later
        // recreations just rebind the holder.
        if (!this.surfaceInitialized) {
            this.surfaceInitialized = true;
            this.state = PlayerState.SurfacePrepared;
            notifyStateChanged();
        }
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder surfaceHolder) {
        // Cleared so that a later reset attaches no destroyed surface.
        this.surfaceHolder = null;
    }

    public void setDataSource(String videoUrl) {
        this.mediaPlayer.setDataSourceWithReferer(videoUrl, false);
    }

    public int getCurrentPosition() {
        return this.mediaPlayer.getCurrentPosition();
    }

    public int getDuration() {
        return this.mediaPlayer.getDuration();
    }

    public PlayerState getState() {
        return this.state;
    }

    public boolean isPlaying() {
        return this.playing;
    }

    public void seekTo(int seekTime) {
        this.mediaPlayer.seekTo(seekTime);
    }

    // Resizes the surface view for the video size, sample aspect ratio and window size.
    public void applyScaleMode(int mode) {
        ViewGroup.LayoutParams vlp = this.surfaceView.getLayoutParams();
        int viewWidth, viewHeight;
        // Sideways uses the full display metrics, while upright uses the cached size of the
        // surface view.
        if (isSidewaysRotation(this.rotation)) {
            DisplayMetrics outMetrics = new DisplayMetrics();
            this.display.getMetrics(outMetrics);
            viewWidth = outMetrics.widthPixels;
            viewHeight = outMetrics.heightPixels;
        } else {
            if (this.cachedViewWidth == 0) {
                this.cachedViewWidth = this.surfaceView.getWidth();
                this.cachedViewHeight = this.surfaceView.getHeight();
            }
            viewWidth = this.cachedViewWidth;
            viewHeight = this.cachedViewHeight;
        }
        float aspectWindow = ((float) viewWidth) / ((float) viewHeight);
        int sarNum = this.videoSarNum;
        int sarDen = this.videoSarDen;
        // Nothing is resized until the video size is known, but the mode is still stored at the
        // end.
        if (this.videoHeight > 0 && this.videoWidth > 0) {
            float aspectVideo = ((float) this.videoWidth) / ((float) this.videoHeight);
            if (sarNum > 0 && sarDen > 0) {
                // The sample aspect ratio widens or narrows the frame's aspect. For example,
                // 720x576 with SAR 16:15 gives 1.25 * 16 / 15, about 1.333.
                aspectVideo = aspectVideo * sarNum / sarDen;
            }
            this.surfaceWidth = this.videoWidth;
            this.surfaceHeight = this.videoHeight;
            // Worked example for a 640x480 video (aspect 1.333) in a 1920x1080 view (aspect
            // 1.778). Mode 0 gives 640x480, since the video is smaller than the view. Mode 1 gives
            // 1440x1080. Mode 2 gives 1920x1080. Mode 3 gives 1920x1440.
            boolean full = mode == SCALE_CROP;
            if (mode == 0 && this.surfaceWidth < viewWidth && this.surfaceHeight < viewHeight) {
                vlp.width = (int) (((float) this.surfaceHeight) * aspectVideo);
                vlp.height = this.surfaceHeight;
            } else if (mode == 3) {
                vlp.width = aspectWindow > aspectVideo ? viewWidth : (int) (((float) viewHeight) * aspectVideo);
                vlp.height = aspectWindow < aspectVideo ? viewHeight : (int) (((float) viewWidth) / aspectVideo);
            } else {
                vlp.width = (full || aspectWindow < aspectVideo) ? viewWidth : (int) (((float) viewHeight) * aspectVideo);
                vlp.height = (full || aspectWindow > aspectVideo) ? viewHeight : (int) (((float) viewWidth) / aspectVideo);
            }
            this.surfaceView.setLayoutParams(vlp);
            // The buffer keeps the video's pixel size, and the view's layout size scales it on
            // screen.
            this.surfaceView.getHolder().setFixedSize(this.surfaceWidth, this.surfaceHeight);
            String tag = "MediaPlayerController";
            Object[] logArgs = new Object[12];
            logArgs[0] = Integer.valueOf(this.videoWidth);
            logArgs[1] = Integer.valueOf(this.videoHeight);
            logArgs[2] = Float.valueOf(aspectVideo);
            logArgs[3] = Integer.valueOf(this.videoSarNum);
            logArgs[4] = Integer.valueOf(this.videoSarDen);
            logArgs[5] = Integer.valueOf(this.surfaceWidth);
            logArgs[6] = Integer.valueOf(this.surfaceHeight);
            logArgs[7] = Integer.valueOf(vlp.width);
            logArgs[8] = Integer.valueOf(vlp.height);
            logArgs[9] = Integer.valueOf(viewWidth);
            logArgs[10] = Integer.valueOf(viewHeight);
            logArgs[11] = Float.valueOf(aspectWindow);
            Log.v(tag, String.format("VIDEO: %dx%dx%f[SAR:%d:%d], Surface: %dx%d, LP: %dx%d, Window: %dx%dx%f", logArgs));
        }
        // Stored even when the video size is unknown, so later size events and rotations apply the
        // chosen mode.
        this.scaleMode = mode;
    }

    public void clearSurface() {
        Canvas canvas = null;
        SurfaceHolder holder = this.surfaceView.getHolder();
        try {
            // If lockCanvas returns null, drawColor throws, the Exception branch prints it, and
            // nothing is posted.
            canvas = holder.lockCanvas(null);
            canvas.drawColor(-16777216);
        } catch (Exception e) {
            e.printStackTrace();
        } catch (Throwable throwable) {
            if (canvas != null) {
                holder.unlockCanvasAndPost(canvas);
            }
            throw throwable;
        }
        if (canvas != null) {
            holder.unlockCanvasAndPost(canvas);
        }
    }

    public void setCallback(PlayerCallback playerCallback) {
        this.callback = playerCallback;
    }

    /**
     * Rescales only on a switch between upright and sideways. A 0 to 2 turn keeps the current
     * layout.
     */
    public void onConfigurationChanged(Configuration configuration) {
        Log.v("onConfigurationChanged", "oriention:" + configuration.orientation);
        int newRotation = this.display.getRotation();
        boolean rotationChangedFrom = isSidewaysRotation(this.rotation);
        boolean rotationChangedTo = isSidewaysRotation(newRotation);
        this.rotation = newRotation;
        if (rotationChangedFrom != rotationChangedTo) {
            applyScaleMode(this.scaleMode);
        }
    }

    /**
     * Surface.ROTATION_0 and ROTATION_180 count as upright. ROTATION_90 and any other value count
     * as sideways.
     */
    private boolean isSidewaysRotation(int rotation) {
        switch (rotation) {
            case 0:
            case 2:
                return false;
            case 1:
                return true;
            default:
                return true;
        }
    }
}
