// Stand-in for ijkplayer (tv.danmaku.ijk.media.player): no registry serves it (it lived on
// JCenter), and its native renderer can't run in this host. It renders nothing: it goes through
// the player's states on a simulated clock (SystemClock.uptimeMillis) and reports prepared,
// video size, buffering, seek-complete and completion to the listeners on the main looper.
// Like ijkplayer (start-on-prepared), it plays as soon as it is prepared. A media lasts 60 s,
// or the "duration" query parameter of its URL, in seconds.
package tv.danmaku.ijk.media.player;

import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.Surface;
import android.view.SurfaceHolder;

import java.io.IOException;
import java.util.Map;

public class IjkMediaPlayer implements IMediaPlayer {
    private static final long DEFAULT_DURATION_MS = 60 * 1000L;
    /**
     * Every media reports 1280 by 720 with square pixels here, whatever its source; ijkplayer
     * reports the size and aspect ratio of the decoded stream.
     */
    private static final int VIDEO_WIDTH = 1280;
    private static final int VIDEO_HEIGHT = 720;

    private enum State { IDLE, INITIALIZED, PREPARING, PREPARED, STARTED, PAUSED, STOPPED, COMPLETED, END }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private State state = State.IDLE;
    private String dataSource;
    private Map<String, String> headers;
    private long duration;
    /** Position at the moment the clock last started or stopped. */
    private long basePosition;
    private long startedAt;
    private SurfaceHolder display;
    private Surface surface;
    private boolean screenOnWhilePlaying;

    private OnPreparedListener onPreparedListener;
    private OnCompletionListener onCompletionListener;
    private OnBufferingUpdateListener onBufferingUpdateListener;
    private OnSeekCompleteListener onSeekCompleteListener;
    private OnVideoSizeChangedListener onVideoSizeChangedListener;
    private OnErrorListener onErrorListener;
    private OnInfoListener onInfoListener;

    private final Runnable prepared = new Runnable() {
        @Override
        public void run() {
            if (state != State.PREPARING) {
                return;
            }
            // As ijkplayer's option start-on-prepared (1 by default): playback starts once
            // prepared, before the listener hears of it (which may pause it again).
            state = State.STARTED;
            startedAt = SystemClock.uptimeMillis();
            scheduleCompletion();
            if (onVideoSizeChangedListener != null) {
                onVideoSizeChangedListener.onVideoSizeChanged(IjkMediaPlayer.this, VIDEO_WIDTH, VIDEO_HEIGHT, 1, 1);
            }
            if (onPreparedListener != null) {
                onPreparedListener.onPrepared(IjkMediaPlayer.this);
            }
            if (onBufferingUpdateListener != null) {
                onBufferingUpdateListener.onBufferingUpdate(IjkMediaPlayer.this, 100);
            }
        }
    };

    private final Runnable completion = new Runnable() {
        @Override
        public void run() {
            if (state != State.STARTED) {
                return;
            }
            long remaining = duration - getCurrentPosition();
            if (remaining > 0) {
                handler.postDelayed(this, remaining);
                return;
            }
            basePosition = duration;
            state = State.COMPLETED;
            if (onCompletionListener != null) {
                onCompletionListener.onCompletion(IjkMediaPlayer.this);
            }
        }
    };

    public IjkMediaPlayer() {
    }

    public void setDataSource(String path) throws IOException, IllegalArgumentException, SecurityException, IllegalStateException {
        setDataSource(path, null);
    }

    public void setDataSource(String path, Map<String, String> headers) throws IOException, IllegalArgumentException, SecurityException, IllegalStateException {
        if (state != State.IDLE) {
            throw new IllegalStateException("setDataSource in state " + state);
        }
        // Any non-empty path is accepted and always reaches prepared in this stub, unlike
        // ijkplayer, which reports a source it cannot open through the error listener.
        if (path == null || path.length() == 0) {
            throw new IllegalArgumentException("empty data source");
        }
        this.dataSource = path;
        // The headers are only stored and never sent anywhere in this stub; ijkplayer passes them
        // as request headers when it opens an HTTP source.
        this.headers = headers;
        this.duration = durationOf(path);
        state = State.INITIALIZED;
    }

    public void prepareAsync() throws IllegalStateException {
        if (state != State.INITIALIZED && state != State.STOPPED) {
            throw new IllegalStateException("prepareAsync in state " + state);
        }
        state = State.PREPARING;
        basePosition = 0;
        handler.post(prepared);
    }

    public void start() throws IllegalStateException {
        if (state == State.STARTED) {
            return;
        }
        if (state != State.PREPARED && state != State.PAUSED && state != State.COMPLETED) {
            throw new IllegalStateException("start in state " + state);
        }
        if (state == State.COMPLETED) {
            basePosition = 0;
        }
        startedAt = SystemClock.uptimeMillis();
        state = State.STARTED;
        scheduleCompletion();
    }

    public void pause() throws IllegalStateException {
        if (state == State.STARTED) {
            basePosition = getCurrentPosition();
            state = State.PAUSED;
            handler.removeCallbacks(completion);
        } else if (state != State.PREPARED && state != State.PAUSED && state != State.COMPLETED) {
            throw new IllegalStateException("pause in state " + state);
        }
    }

    public void stop() throws IllegalStateException {
        if (state == State.IDLE || state == State.END) {
            throw new IllegalStateException("stop in state " + state);
        }
        handler.removeCallbacks(prepared);
        handler.removeCallbacks(completion);
        basePosition = 0;
        state = State.STOPPED;
    }

    public void seekTo(long msec) throws IllegalStateException {
        if (state != State.PREPARED && state != State.STARTED && state != State.PAUSED && state != State.COMPLETED) {
            throw new IllegalStateException("seekTo in state " + state);
        }
        basePosition = Math.max(0, Math.min(msec, duration));
        startedAt = SystemClock.uptimeMillis();
        if (state == State.COMPLETED) {
            state = State.PAUSED;
        }
        if (state == State.STARTED) {
            scheduleCompletion();
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (onSeekCompleteListener != null) {
                    onSeekCompleteListener.onSeekComplete(IjkMediaPlayer.this);
                }
            }
        });
    }

    public long getCurrentPosition() {
        if (state == State.STARTED) {
            return Math.min(duration, basePosition + SystemClock.uptimeMillis() - startedAt);
        }
        return basePosition;
    }

    public long getDuration() {
        switch (state) {
            case PREPARED:
            case STARTED:
            case PAUSED:
            case COMPLETED:
                return duration;
            default:
                return 0;
        }
    }

    public boolean isPlaying() {
        return state == State.STARTED;
    }

    public int getVideoWidth() {
        return getDuration() > 0 ? VIDEO_WIDTH : 0;
    }

    public int getVideoHeight() {
        return getDuration() > 0 ? VIDEO_HEIGHT : 0;
    }

    public void reset() {
        handler.removeCallbacks(prepared);
        handler.removeCallbacks(completion);
        dataSource = null;
        headers = null;
        duration = 0;
        basePosition = 0;
        state = State.IDLE;
    }

    public void release() {
        reset();
        state = State.END;
        display = null;
        surface = null;
        onPreparedListener = null;
        onCompletionListener = null;
        onBufferingUpdateListener = null;
        onSeekCompleteListener = null;
        onVideoSizeChangedListener = null;
        onErrorListener = null;
        onInfoListener = null;
    }

    public void setDisplay(SurfaceHolder holder) {
        // The holder and the surface are only kept here and nothing is drawn on them, while
        // ijkplayer renders the decoded frames onto them.
        this.display = holder;
    }

    public void setSurface(Surface surface) {
        this.surface = surface;
    }

    public void setScreenOnWhilePlaying(boolean screenOn) {
        this.screenOnWhilePlaying = screenOn;
    }

    public void setOnPreparedListener(OnPreparedListener listener) {
        onPreparedListener = listener;
    }

    public void setOnCompletionListener(OnCompletionListener listener) {
        onCompletionListener = listener;
    }

    public void setOnBufferingUpdateListener(OnBufferingUpdateListener listener) {
        onBufferingUpdateListener = listener;
    }

    public void setOnSeekCompleteListener(OnSeekCompleteListener listener) {
        onSeekCompleteListener = listener;
    }

    public void setOnVideoSizeChangedListener(OnVideoSizeChangedListener listener) {
        onVideoSizeChangedListener = listener;
    }

    public void setOnErrorListener(OnErrorListener listener) {
        // The error and info listeners are stored but never called in this stub, so no error and
        // no buffering-start or buffering-end info ever arrives; ijkplayer calls them on failures
        // and on buffering changes.
        onErrorListener = listener;
    }

    public void setOnInfoListener(OnInfoListener listener) {
        onInfoListener = listener;
    }

    private void scheduleCompletion() {
        handler.removeCallbacks(completion);
        handler.postDelayed(completion, Math.max(0, duration - getCurrentPosition()));
    }

    private static long durationOf(String path) {
        try {
            String d = Uri.parse(path).getQueryParameter("duration");
            if (d != null) {
                return Math.max(1, Long.parseLong(d)) * 1000L;
            }
        } catch (RuntimeException e) {
            // not a hierarchical URI or not a number: the default length applies
        }
        return DEFAULT_DURATION_MS;
    }
}
