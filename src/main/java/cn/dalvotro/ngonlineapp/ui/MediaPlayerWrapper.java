/*
 * Wraps an IjkMediaPlayer with its own state machine, forwarding each call to the player only in
 * states where it applies and otherwise returning false. The usual order is setDataSource (Idle to
 * Initialized), then prepare (to Preparing). The asynchronous prepared callback in
 * MediaPreparedListener then sets Prepared, after which startAndNotify, pauseAndNotify, seekTo and
 * stop act. reset returns to Idle and release goes to End. Preparing and playing changes go to
 * optional PreparingStateListener and PlayingStateListener callbacks. The player's prepared,
 * completion and error events go to wrapper-owned listeners made in the constructor, while
 * callers' listeners for those events are stored in fields.
 */
package cn.dalvotro.ngonlineapp.ui;

import android.annotation.TargetApi;
import android.view.Surface;
import android.view.SurfaceHolder;

import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.HashMap;

import tv.danmaku.ijk.media.player.IMediaPlayer;
import tv.danmaku.ijk.media.player.IjkMediaPlayer;

public class MediaPlayerWrapper {
    private PlayingStateListener playingListener;
    private PreparingStateListener preparingListener;
    /**
     * Caller's prepared listener; MediaPreparedListener calls it after moving state to Prepared,
     * which is why it is package-private.
     */
    IMediaPlayer.OnPreparedListener onPreparedListener;
    /**
     * Caller's listeners are stored here rather than set on the player, which holds the wrapper's
     * own listeners instead.
     */
    IMediaPlayer.OnCompletionListener onCompletionListener;
    IMediaPlayer.OnErrorListener onErrorListener;
    /**
     * State as tracked by the wrapper, not read from the player; package-private because
     * MediaPreparedListener sets Prepared.
     */
    PlayerState state = PlayerState.Idle;
    /**
     * Last URL accepted by either data source setter; startInternal reuses it to rebuild the
     * player after Error.
     */
    private String dataSource;
    private IjkMediaPlayer player = new IjkMediaPlayer();

    public enum PlayerState {
        Idle,
        Initialized,
        Preparing,
        Prepared,
        Started,
        Paused,
        Stopped,
        Error,
        Completed,
        End
    }

    public interface PlayingStateListener {
        void onPlayingChanged(boolean playing);
    }

    public interface PreparingStateListener {
        void onPreparingChanged(boolean preparing);
    }

    /**
     * Registers wrapper-owned completion, error and prepared listeners on the player; the matching
     * setters below only store the caller's listener in a field.
     */
    public MediaPlayerWrapper() {
        this.player.setOnCompletionListener(new PlayerCompletionListener(this));
        this.player.setOnErrorListener(new PlayerErrorListener(this));
        this.player.setOnPreparedListener(new MediaPreparedListener(this));
    }

    /**
     * Pauses from a playable state and records Paused. In Preparing nothing is sent to the player:
     * only the preparing indicator is turned off, and the state stays Preparing. Returns false in
     * Idle, Initialized, Stopped, Error and End, or when the player throws.
     */
    private boolean pauseInternal() {
        boolean handled = false;
        switch (this.state) {
            case Preparing:
                notifyPreparing(false);
                return true;
            case Prepared:
            case Started:
            case Paused:
            case Completed:
                try {
                    this.player.pause();
                    this.state = PlayerState.Paused;
                    return true;
                } catch (IllegalStateException e) {
                    e.printStackTrace();
                    return false;
                }
            default:
                return handled;
        }
    }

    /**
     * Returns only the host, without scheme or port, or null when the string is not a well-formed
     * URL.
     */
    private static String parseHost(String url) {
        try {
            return new URL(url).getHost();
        } catch (MalformedURLException e) {
            return null;
        }
    }

    /**
     * Acts by state. Initialized or Stopped start asynchronous preparation, and Preparing only
     * raises the preparing indicator again. Playable states start the player. Error rebuilds the
     * player from the saved dataSource and prepares it. Idle and End return false.
     */
    private boolean startInternal() {
        boolean handled = false;
        switch (this.state) {
            case Idle:
                break;
            case Initialized:
            case Stopped:
                prepare();
                return true;
            case Preparing:
                notifyPreparing(true);
                return true;
            case Prepared:
            case Started:
            case Paused:
            case Completed:
                this.player.start();
                this.state = PlayerState.Started;
                return true;
            case Error:
                // The order matters: reset gives Idle, which setDataSource requires, and
                // setDataSource gives Initialized, which prepare requires.
                reset();
                setDataSource(this.dataSource);
                prepare();
                return true;
            default:
                return false;
        }
        return handled;
    }

    /**
     * The player's long values are narrowed to int here and in getDuration.
     */
    public int getCurrentPosition() {
        return (int) this.player.getCurrentPosition();
    }

    public int getDuration() {
        return (int) this.player.getDuration();
    }

    public PlayerState getState() {
        return this.state;
    }

    public int getVideoHeight() {
        return this.player.getVideoHeight();
    }

    public int getVideoWidth() {
        return this.player.getVideoWidth();
    }

    /**
     * Asks the player in states where it may answer, returning false if it throws. Preparing
     * counts as playing, so a pending start shows as playback. Stopped, Error and End give false.
     */
    public boolean isPlaying() {
        switch (this.state) {
            case Idle:
            case Initialized:
            case Prepared:
            case Started:
            case Paused:
            case Completed:
                try {
                    return this.player.isPlaying();
                } catch (IllegalStateException e) {
                    e.printStackTrace();
                    return false;
                }
            case Preparing:
                return true;
            default:
                return false;
        }
    }

    /**
     * Reports the resulting playing flag to the listener whether or not the pause succeeded;
     * returns the pause result.
     */
    public boolean pauseAndNotify() {
        boolean paused = pauseInternal();
        notifyPlaying(isPlaying());
        return paused;
    }

    /**
     * Starts asynchronous preparation only from Initialized or Stopped; completion arrives later
     * through MediaPreparedListener. Every other state returns false without touching the player.
     */
    public boolean prepare() {
        switch (this.state) {
            case Initialized:
            case Stopped:
                try {
                    this.player.prepareAsync();
                    this.state = PlayerState.Preparing;
                    notifyPreparing(true);
                    return true;
                } catch (IllegalStateException e) {
                    e.printStackTrace();
                    return false;
                }
            default:
                return false;
        }
    }

    /**
     * In End every state-checked method of this class returns false.
     */
    public void release() {
        this.player.release();
        this.state = PlayerState.End;
    }

    /**
     * Idle is the only state in which a data source can be set.
     */
    public void reset() {
        this.player.reset();
        this.state = PlayerState.Idle;
    }

    @TargetApi(16)
    public void setAspectRatio(int aspectRatio) {
    }

    public void setDisplay(SurfaceHolder surfaceHolder) {
        this.player.setDisplay(surfaceHolder);
    }

    /**
     * Accepts a URL only in Idle. The Referer header value comes from the fixed address below, not
     * from url; parseHost drops its scheme and port, giving api.service.example. On any caught
     * exception the state is left unchanged and false is returned.
     */
    public boolean setDataSource(String url) {
        boolean success = true;
        switch (this.state) {
            case Idle:
                try {
                    String host = parseHost("http://api.service.example:9090");
                    if (host != null) {
                        HashMap hashMap = new HashMap();
                        hashMap.put("Referer", host);
                        this.player.setDataSource(url, hashMap);
                    } else {
                        this.player.setDataSource(url);
                    }
                    this.state = PlayerState.Initialized;
                    this.dataSource = url;
                    return success;
                } catch (IllegalStateException e) {
                    e.printStackTrace();
                } catch (IllegalArgumentException e) {
                    e.printStackTrace();
                } catch (SecurityException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                success = false;
                return success;
            default:
                return false;
        }
    }

    public boolean setDataSourceWithReferer(String url, boolean withReferer) {
        boolean success = false;
        switch (this.state) {
            case Idle:
                try {
                    if (withReferer) {
                        String substring = "http://api.service.example:9090".substring(7, "http://api.service.example:9090".lastIndexOf(":"));
                        HashMap hashMap = new HashMap();
                        hashMap.put("Referer", substring);
                        this.player.setDataSource(url, hashMap);
                    } else {
                        this.player.setDataSource(url);
                    }
                    this.state = PlayerState.Initialized;
                    this.dataSource = url;
                    success = true;
                    return success;
                } catch (IllegalStateException e) {
                    e.printStackTrace();
                } catch (IllegalArgumentException e) {
                    e.printStackTrace();
                } catch (SecurityException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                return success;
            default:
                return false;
        }
    }

    public void setOnBufferingUpdateListener(IMediaPlayer.OnBufferingUpdateListener onBufferingUpdateListener) {
        this.player.setOnBufferingUpdateListener(onBufferingUpdateListener);
    }

    public void setOnCompletionListener(IMediaPlayer.OnCompletionListener onCompletionListener) {
        this.onCompletionListener = onCompletionListener;
    }

    public void setOnErrorListener(IMediaPlayer.OnErrorListener onErrorListener) {
        this.onErrorListener = onErrorListener;
    }

    public void setOnInfoListener(IMediaPlayer.OnInfoListener onInfoListener) {
        this.player.setOnInfoListener(onInfoListener);
    }

    public void setOnPreparedListener(IMediaPlayer.OnPreparedListener onPreparedListener) {
        this.onPreparedListener = onPreparedListener;
    }

    /**
     * Seeks only in Prepared, Started, Paused or Completed; the state is not changed and no
     * listener is notified.
     */
    public boolean seekTo(int position) {
        switch (this.state) {
            case Prepared:
            case Started:
            case Paused:
            case Completed:
                try {
                    this.player.seekTo(position);
                    return true;
                } catch (IllegalStateException e) {
                    e.printStackTrace();
                    return false;
                }
            default:
                return false;
        }
    }

    public void setOnSeekCompleteListener(IMediaPlayer.OnSeekCompleteListener onSeekCompleteListener) {
        this.player.setOnSeekCompleteListener(onSeekCompleteListener);
    }

    public void setOnVideoSizeChangedListener(IMediaPlayer.OnVideoSizeChangedListener onVideoSizeChangedListener) {
        this.player.setOnVideoSizeChangedListener(onVideoSizeChangedListener);
    }

    public void setPreparingListener(PreparingStateListener preparingStateListener) {
        this.preparingListener = preparingStateListener;
    }

    public void setPlayingListener(PlayingStateListener playingStateListener) {
        this.playingListener = playingStateListener;
    }

    /**
     * Reports the resulting playing flag to the listener whether or not the start succeeded;
     * returns the start result.
     */
    public boolean startAndNotify() {
        boolean started = startInternal();
        notifyPlaying(isPlaying());
        return started;
    }

    /**
     * Stops from any playable state, including Stopped again, then notifies the playing listener.
     * Stopped is a state prepare accepts, so startAndNotify can resume later.
     */
    public boolean stop() {
        boolean handled = false;
        switch (this.state) {
            case Stopped:
            case Prepared:
            case Started:
            case Paused:
            case Completed:
                try {
                    this.player.stop();
                    this.state = PlayerState.Stopped;
                    notifyPlaying(isPlaying());
                    return true;
                } catch (IllegalStateException e) {
                    e.printStackTrace();
                    return false;
                }
            default:
                return handled;
        }
    }

    public void setScreenOnWhilePlaying(boolean screenOn) {
        this.player.setScreenOnWhilePlaying(screenOn);
    }

    /**
     * Listener calls here and in notifyPreparing are skipped when no listener is set, and run on
     * the caller's thread.
     */
    final void notifyPlaying(boolean playing) {
        if (this.playingListener != null) {
            this.playingListener.onPlayingChanged(playing);
        }
    }

    void notifyPreparing(boolean preparing) {
        if (this.preparingListener != null) {
            this.preparingListener.onPreparingChanged(preparing);
        }
    }

    public void setSurface(Surface surface) {
        this.player.setSurface(surface);
    }
}
