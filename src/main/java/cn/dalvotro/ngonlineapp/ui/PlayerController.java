/*
 * Drives a wrapped media player and reduces its callbacks to one PlayState plus a wantPlaying flag
 * recording whether the caller asked to play. Callers use start, pause, stop, seekTo and reset;
 * the player's prepared, info, error and completion callbacks then move the state, and each change
 * is reported to one StateListener. Because preparation is asynchronous, start while preparing
 * only marks Buffering, and onPrepared later plays or pauses according to wantPlaying. Progress
 * updates run on a Handler and are guarded by progressRunning so at most one is scheduled.
 * setVideoUrl must run before reset, which reuses the stored url.
 */
package cn.dalvotro.ngonlineapp.ui;

import android.content.Context;
import android.media.MediaPlayer;
import android.os.Handler;
import android.util.Log;

import app.util.ErrorMessages;
import tv.danmaku.ijk.media.player.IMediaPlayer;

public class PlayerController implements IMediaPlayer.OnPreparedListener, IMediaPlayer.OnErrorListener,
		IMediaPlayer.OnInfoListener, IMediaPlayer.OnSeekCompleteListener, IMediaPlayer.OnBufferingUpdateListener,
		IMediaPlayer.OnCompletionListener {
	static final String TAG = "cn.dalvotro.ngonlineapp.ui.sd";

	MediaPlayerWrapper player;

	/**
	 * Single listener; every notify method reads it into a local and skips the call when it is
	 * null.
	 */
	private StateListener listener;
	/**
	 * Maps an error code to a message when onError fires.
	 */
	public ErrorMessages config = new ErrorMessages();
	public int errorCode = 0;
	public String errorMessage = "";
	public boolean hasError = false;
	private PlayState state = PlayState.Init;
	private boolean wantPlaying = false;

	public enum PlayState {
		Init, Stopped, Buffering, Playing, Paused, Failed
	}

	/**
	 * Handler posting progressTask; it is created on construction, so it uses the constructing
	 * thread's looper.
	 */
	Handler progressHandler = new Handler();
	boolean progressRunning = false;
	Runnable progressTask = new PlaybackProgressRunnable(this);
	private String videoUrl;

	public interface StateListener {
		void onReady(PlayerController c);

		void onStateChanged(PlayerController c);

		void onPrepared(PlayerController c);
	}

	/**
	 * Registers this object for all six wrapper callbacks; the Context argument is not used.
	 */
	public PlayerController(Context c) {
		player = new MediaPlayerWrapper();
		player.setOnPreparedListener(this);
		player.setOnCompletionListener(this);
		player.setOnErrorListener(this);
		player.setOnInfoListener(this);
		player.setOnSeekCompleteListener(this);
		player.setOnBufferingUpdateListener(this);
	}

	/** 通知调用者播放器已经可以使用 */
	final void notifyReady() {
		StateListener listener = this.listener;
		if (listener != null) {
			listener.onReady(this);
		}
	}

	private void notifyPrepared() {
		StateListener listener = this.listener;
		if (listener != null) {
			listener.onPrepared(this);
		}
	}

	private void notifyStateChanged() {
		StateListener listener = this.listener;
		if (listener != null) {
			listener.onStateChanged(this);
		}
	}

	/**
	 * Posts the first tick after 1000 ms; the flag stops a second call from posting a duplicate.
	 */
	private void startProgressUpdates() {
		if (progressRunning) {
			return;
		}

		progressHandler.postDelayed(progressTask, 1000);
		progressRunning = true;
	}

	private void stopProgressUpdates() {
		if (!progressRunning) {
			return;
		}

		progressHandler.removeCallbacks(progressTask);
		progressRunning = false;
	}

	/**
	 * Releases the player after stopping ticks; reset must run before it plays again.
	 */
	public void suspend() {
		stopProgressUpdates();
		player.release();
	}

	/**
	 * Reset leaves the player without a data source, so reset or setVideoUrl must follow before
	 * playing.
	 */
	public void resume() {
		stopProgressUpdates();
		player.reset();
	}

	/**
	 * Sets the stored url again and prepares, then clears hasError; onPrepared then decides play
	 * or pause from wantPlaying.
	 */
	public void reset() {
		player.reset();
		player.setDataSource(videoUrl);
		player.prepare();
		hasError = false;
	}

	public void start() {
		player.startAndNotify();
		// While still preparing, ticks wait for onPrepared to start them.
		if (player.getState() == MediaPlayerWrapper.PlayerState.Preparing) {
			state = PlayState.Buffering;
		} else {
			state = PlayState.Playing;
			startProgressUpdates();
		}

		// Set after the state so a later onPrepared plays instead of pausing.
		wantPlaying = true;
		notifyStateChanged();
	}

	/** 停止播放 */
	public void stop() {
		player.stop();
		state = PlayState.Stopped;
		wantPlaying = false;
		stopProgressUpdates();
		notifyStateChanged();
	}

	// ---- callbacks ----
	@Override
	public void onBufferingUpdate(IMediaPlayer mp, int percent) {
		Log.v(TAG, "onBufferingUpdate:" + percent);
	}

	@Override
	public void onCompletion(IMediaPlayer mp) {
		Log.v(TAG, "onCompletion");
		// Clears wantPlaying so isPlaying reports false after the end.
		wantPlaying = false;
		state = PlayState.Stopped;
		notifyStateChanged();
	}

	@Override
	public boolean onError(IMediaPlayer mp, int what, int info) {
		Log.e(TAG, "onError " + what);
		stopProgressUpdates();
		wantPlaying = false;
		state = PlayState.Failed;
		// errorCode takes the extra value, not what, and that code picks the message.
		errorCode = info;
		errorMessage = config.getErrorMessage(errorCode);
		hasError = true;
		notifyStateChanged();
		// Returning true reports the error as handled to the player.
		return true;
	}

	@Override
	public boolean onInfo(IMediaPlayer mp, int what, int extra) {
		Log.v(TAG, "onInfo " + what);
		// Only buffering start and end change state; other codes are logged and ignored, and false
		// is returned.
		switch (what) {
		case MediaPlayer.MEDIA_INFO_BUFFERING_START:
			state = PlayState.Buffering;
			notifyStateChanged();
			break;

		case MediaPlayer.MEDIA_INFO_BUFFERING_END:
			state = PlayState.Playing;
			notifyStateChanged();
			break;

		case MediaPlayer.MEDIA_INFO_VIDEO_TRACK_LAGGING:
			break;
		}
		return false;
	}

	@Override
	public void onPrepared(IMediaPlayer mp) {
		Log.v(TAG, "onPrepared mPlaying:" + wantPlaying);
		// Prepared and ready are both reported before the state is set, so listeners see the
		// earlier state in those calls.
		notifyPrepared();
		notifyReady();
		if (!wantPlaying) {
			player.pauseAndNotify();
			state = PlayState.Paused;
		} else {
			startProgressUpdates();
			state = PlayState.Playing;
		}
		notifyStateChanged();
	}

	@Override
	public void onSeekComplete(IMediaPlayer mp) {
		Log.v(TAG, "onSeekComplete");
	}

	// ---- properties ----
	public void setVideoUrl(final String url) {
		// The url is kept so reset can set it again on the player.
		this.videoUrl = url;
		player.setDataSource(url);
	}

	/**
	 * 返回视频播放时长
	 */
	public int getDuration() {
		return player.getDuration();
	}

	/**
	 * 返回当前状态
	 */
	public PlayState getState() {
		return state;
	}

	/**
	 * 是否正在播放视频
	 */
	public boolean isPlaying() {
		// Reports the requested intent, not the engine's real state, so it is true while buffering
		// after start.
		return wantPlaying;
	}

	/**
	 * 暂停视频播放
	 */
	public void pause() {
		player.pauseAndNotify();
		state = PlayState.Paused;
		wantPlaying = false;
		stopProgressUpdates();
		notifyStateChanged();
	}

	/**
	 * 跳转指定位置
	 * 
	 * @param pos
	 *            目标位置
	 */
	public void seekTo(int pos) {
		player.seekTo(pos);
	}

	/**
	 * 获取当前播放位置
	 */
	public int getCurrentPosition() {
		return player.getCurrentPosition();
	}

	public void setStateListener(StateListener listener) {
		this.listener = listener;
	}
}
