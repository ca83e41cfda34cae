// Stand-in for the Polyv live/VOD SDK (com.easefun.polyv.*): no registry serves it, and the video
// service and its renderer can't be had here. A plain black View: playByMode reports buffering
// (info 701/702) and prepared to the listeners on the main looper and then counts as playing; a
// source with no id reports an error instead. A double tap and a vertical swipe on the left half
// reach the gesture listeners; brightness is the window's screen brightness, in percent.
package com.easefun.polyv.businesssdk.api.common.player.microplayer;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import com.easefun.polyv.businesssdk.api.common.player.PolyvPlayError;
import com.easefun.polyv.businesssdk.api.common.player.listener.IPolyvVideoViewListenerEvent;
import com.easefun.polyv.businesssdk.model.video.PolyvBaseVideoParams;

/**
 * Unlike the Polyv SDK's view, nothing here decodes or renders video: playing is only a state
 * flag. Each playByMode clears any pending post, so a second call before the looper runs replaces
 * the first, and destroy likewise stops a pending report from reaching the listeners. start only
 * resumes from paused and pause only stops from playing, so start before any playByMode does
 * nothing. The info codes 701 and 702 are Android MediaPlayer's buffering start and end.
 */
public abstract class PolyvCommonVideoView<P extends PolyvBaseVideoParams> extends View {
    private static final int STATE_IDLE = 0;
    private static final int STATE_PREPARING = 1;
    private static final int STATE_PLAYING = 2;
    private static final int STATE_PAUSED = 3;
    private static final int STATE_ERROR = -1;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final GestureDetector gestureDetector;
    private int state = STATE_IDLE;
    private int brightness = -1;
    private boolean leftSwiping;

    private IPolyvVideoViewListenerEvent.OnPreparedListener onPreparedListener;
    private IPolyvVideoViewListenerEvent.OnErrorListener onErrorListener;
    private IPolyvVideoViewListenerEvent.OnInfoListener onInfoListener;
    private IPolyvVideoViewListenerEvent.OnGestureDoubleClickListener onGestureDoubleClickListener;
    private IPolyvVideoViewListenerEvent.OnGestureLeftDownListener onGestureLeftDownListener;

    public PolyvCommonVideoView(Context context) {
        super(context);
        setBackgroundColor(Color.BLACK);
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                if (onGestureDoubleClickListener != null) {
                    onGestureDoubleClickListener.callback();
                }
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent down, MotionEvent move, float dx, float dy) {
                if (down != null && down.getX() < getWidth() / 2f && dy < 0 && Math.abs(dy) > Math.abs(dx)) {
                    leftSwiping = true;
                    if (onGestureLeftDownListener != null) {
                        onGestureLeftDownListener.callback(true, false);
                    }
                }
                return true;
            }
        });
    }

    public void playByMode(P params, int playMode) {
        handler.removeCallbacksAndMessages(null);
        state = STATE_PREPARING;
        final String id = params.source;
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (id == null || id.length() == 0) {
                    state = STATE_ERROR;
                    if (onErrorListener != null) {
                        onErrorListener.onError(new PolyvPlayError(PolyvPlayError.PLAY_STAGE_MAIN, -1, "no video id"));
                    }
                    return;
                }
                info(701);
                state = STATE_PLAYING;
                if (onPreparedListener != null) {
                    onPreparedListener.onPrepared();
                }
                info(702);
            }
        });
    }

    private void info(int what) {
        if (onInfoListener != null) {
            onInfoListener.onInfo(what, 0);
        }
    }

    public void start() {
        if (state == STATE_PAUSED) {
            state = STATE_PLAYING;
        }
    }

    public void pause() {
        if (state == STATE_PLAYING) {
            state = STATE_PAUSED;
        }
    }

    public boolean isPlaying() {
        return state == STATE_PLAYING;
    }

    public boolean isInPlaybackStateEx() {
        return state == STATE_PLAYING || state == STATE_PAUSED;
    }

    public void destroy() {
        handler.removeCallbacksAndMessages(null);
        state = STATE_IDLE;
    }

    public int getBrightness(Context context) {
        if (context instanceof Activity) {
            float b = ((Activity) context).getWindow().getAttributes().screenBrightness;
            if (b >= 0) {
                return (int) (b * 100);
            }
        }
        return brightness >= 0 ? brightness : 50;
    }

    public void setBrightness(Context context, int brightness) {
        this.brightness = Math.max(0, Math.min(100, brightness));
        if (context instanceof Activity) {
            WindowManager.LayoutParams lp = ((Activity) context).getWindow().getAttributes();
            lp.screenBrightness = this.brightness / 100f;
            ((Activity) context).getWindow().setAttributes(lp);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean handled = gestureDetector.onTouchEvent(event);
        int action = event.getActionMasked();
        if ((action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) && leftSwiping) {
            leftSwiping = false;
            if (onGestureLeftDownListener != null) {
                onGestureLeftDownListener.callback(false, true);
            }
        }
        return handled || super.onTouchEvent(event);
    }

    public void setOnPreparedListener(IPolyvVideoViewListenerEvent.OnPreparedListener listener) {
        onPreparedListener = listener;
    }

    public void setOnErrorListener(IPolyvVideoViewListenerEvent.OnErrorListener listener) {
        onErrorListener = listener;
    }

    public void setOnInfoListener(IPolyvVideoViewListenerEvent.OnInfoListener listener) {
        onInfoListener = listener;
    }

    public void setOnGestureDoubleClickListener(IPolyvVideoViewListenerEvent.OnGestureDoubleClickListener listener) {
        onGestureDoubleClickListener = listener;
    }

    public void setOnGestureLeftDownListener(IPolyvVideoViewListenerEvent.OnGestureLeftDownListener listener) {
        onGestureLeftDownListener = listener;
    }
}
