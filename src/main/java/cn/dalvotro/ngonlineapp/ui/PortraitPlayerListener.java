/*
 * Receives Lelink casting player events and turns them into UI work on the portrait player. Pause
 * and start update castPaused and post toast runnables to playerHandler. Errors are mapped to a
 * message that PlayerErrorToast shows, and position updates are sent to the handler as messages.
 */
package cn.dalvotro.ngonlineapp.ui;

import android.os.Message;
import android.util.Log;

import com.hpplay.sdk.source.api.ILelinkPlayerListener;

//  event callback listener
class PortraitPlayerListener implements ILelinkPlayerListener {
    /**
     * Last mapped error text, read by PlayerErrorToast. It stays null until onError matches one of
     * the listed codes.
     */
    String errorMessage;
    final ActivityPortraitVideoPlayer player;

    PortraitPlayerListener(ActivityPortraitVideoPlayer activity) {
        this.player = activity;
        this.errorMessage = null;
    }

    /**
     * castPaused is set before the toast is posted, so the flag is already current when the
     * runnable runs.
     */
    public void onPause() {
        this.player.castPaused = true;
        this.player.playerHandler.post(new PauseToastTask(this));
    }

    public void onStop() {
        Log.i("ActivityPVideoPlayer", "onStop");
    }

    public void onStart() {
        this.player.castPaused = false;
        this.player.playerHandler.post(new PlayingToastTask(this));
    }

    public void onVolumeChanged(float percent) {
    }

    public void onLoading() {
        this.player.playerHandler.post(new LoadingToastTask(this));
    }

    public void onInfo(int what, int extra) {
    }

    /**
     * Only this String overload reacts; its extra text is shown as the playback rate toast.
     */
    public void onInfo(int what, String extra) {
        this.player.playerHandler.post(new PlaybackRateToast(this, extra));
    }

    public void onError(int what, int extra) {
        Log.d("ActivityPVideoPlayer", "onError what:" + what + " extra:" + extra);
        // Unlisted extras under 210000 get a fallback message. Other unmatched codes leave
        // errorMessage unchanged; the toast then repeats the previous message or shows nothing.
        if (what == 210000) {
            // For what 210000, extras 210001, 210004 and 210003 each get their own text, while any
            // other extra, for example 210002, takes the fallback.
            if (extra == 210001) {
                this.errorMessage = "文件不存在";
            } else if (extra == 210004) {
                this.errorMessage = "IM TV不在线";
            } else {
                if (extra == 210003) {
                    this.errorMessage = "IM不支持的媒体类型";
                } else {
                    this.errorMessage = "未知";
                }
            }
        } else if (what == 210010) {
            if (extra == 210012) {
                this.errorMessage = "播放无响应";
            } else if (extra == 22100) {
                this.errorMessage = "老乐联不支持数据透传,请升级接收端的版本！";
            } else if (extra == 211027) {
                this.errorMessage = "投屏码模式不支持抢占";
            }
        } else if (what == 210030) {
            if (extra == 210012) {
                this.errorMessage = "退出 播放无响应";
            }
        } else if (what == 210020) {
            if (extra == 210012) {
                this.errorMessage = "暂停无响应";
            }
        } else if (what == 210040 && extra == 210012) {
            this.errorMessage = "恢复无响应";
        }
        if (this.player.playerHandler != null) {
            this.player.playerHandler.post(new PlayerErrorToast(this));
        }
    }

    public void onSeekComplete(int progress) {
    }

    public void onPositionUpdate(long duration, long position) {
        if (this.player.playerHandler != null) {
            // Both longs are cast to int for arg1 and arg2, so values above Integer.MAX_VALUE
            // wrap. The message code is 103.
            Message message = new Message();
            message.what = 103;
            message.arg1 = (int) duration;
            message.arg2 = (int) position;
            this.player.playerHandler.sendMessage(message);
        }
    }

    public void onCompletion() {
        player.playerHandler.post(new PlaybackCompleteTask(this));
    }
}
