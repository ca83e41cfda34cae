/*
 * Receives casting player callbacks from the Lelink SDK for ActivityNewVPlayer and moves their
 * effects onto the player's playerHandler. Most callbacks post small Runnables that show toasts or
 * reset the cast views. onError first turns the what and extra codes into errorMessage, which
 * PlayErrorToastRunnable reads back from this object. Position updates are sent as a handler
 * message instead. isCastResumePending is set on pause and cleared on start.
 */
package cn.dalvotro.ngonlineapp.ui;

import android.os.Message;
import android.util.Log;

import com.hpplay.sdk.source.api.ILelinkPlayerListener;

class LelinkPlayerListener implements ILelinkPlayerListener {

    final ActivityNewVPlayer player;
    /**
     * Last error text, written by onError and read by PlayErrorToastRunnable. Nothing here resets
     * it, so a code pair without a mapping leaves the previous text in place.
     */
    String errorMessage = null;

    LelinkPlayerListener(final ActivityNewVPlayer player) {
        this.player = player;
    }

    @Override
    public void onCompletion() {
        player.playerHandler.post(new PlaybackCompleteRunnable(this));
    }

    @Override
    public void onError(int what, int extra) {
        Log.d("MainActivity", "onError what:" + what + " extra:" + extra);
        // Codes are matched in pairs. For what 210000, any unlisted extra still yields a message,
        // while the other groups set one only for their listed extras.
        if (what == 210000) {
            if (extra == 210001) {
                errorMessage = "文件不存在";
            } else if (extra == 210002) {
                errorMessage = "未知";
            } else if (extra == 210003) {
                errorMessage = "IM不支持的媒体类型";
            } else if (extra == 210004) {
                errorMessage = "IM TV不在线";
            } else {
                errorMessage = "未知";
            }

        } else if (what == 210010) {
            if (extra == 210012) {
                errorMessage = "播放无响应";
            } else if (extra == 22100) {
                errorMessage = "老乐联不支持数据透传,请升级接收端的版本！";
            } else if (extra == 211027) {
                errorMessage = "投屏码模式不支持抢占";
            }

        } else if (what == 210030) {
            if (extra == 210012) {
                errorMessage = "退出 播放无响应";
            }

        } else if (what == 210020) {
            if (extra == 210012) {
                errorMessage = "暂停无响应";
            }

        } else if (what == 210040) {
            if (extra == 210012) {
                errorMessage = "恢复无响应";
            }

        }

        // An error that arrives while playerHandler is null produces no toast.
        if (player.playerHandler != null) {
            player.playerHandler.post(new PlayErrorToastRunnable(this));
        }
    }

    /**
     * 显示当前倍率
     */
    @Override
    public void onInfo(int what, String rate) {
        player.playerHandler.post(new PlaybackRateToastRunnable(this, rate));
    }

    @Override
    public void onInfo(int arg0, int arg1) {
    }

    @Override
    public void onLoading() {
        player.playerHandler.post(new LoadingToastRunnable(this));
    }

    @Override
    public void onPause() {
        player.isCastResumePending = true;
        player.playerHandler.post(new PausedToastRunnable(this));
    }

    @Override
    public void onPositionUpdate(long position, long duration) {
        if (player.playerHandler != null) {
            // Position and duration are narrowed to int in arg1 and arg2. The message goes out
            // with what 103 for the handler to dispatch on.
            Message msg = new Message();
            msg.what = 103;
            msg.arg1 = (int) position;
            msg.arg2 = (int) duration;
            player.playerHandler.sendMessage(msg);
        }
    }

    @Override
    public void onSeekComplete(int position) {
    }

    @Override
    public void onStart() {
        player.isCastResumePending = false;
        player.playerHandler.post(new StartPlayToastRunnable(this));
    }

    @Override
    public void onStop() {
        Log.i("MainActivity", "onStop");
        player.playerHandler.post(new NoOpRunnable(this));
    }

    @Override
    public void onVolumeChanged(float percent) {
    }
}
