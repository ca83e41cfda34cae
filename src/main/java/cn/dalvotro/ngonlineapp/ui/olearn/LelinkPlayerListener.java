/*
 * Receives playback callbacks from the casting SDK and hands them to the player's playerHandler.
 * Most callbacks post a small Runnable task, and position updates go as message 103. errorMessage
 * is the only state this class keeps, and ErrorToastTask reads it. onPause and onStart set and
 * clear player.pausedByUser. Only onError and onPositionUpdate check playerHandler for null. The
 * other callbacks post to it directly and need it set.
 */
package cn.dalvotro.ngonlineapp.ui.olearn;

import android.os.Message;
import android.util.Log;

import com.hpplay.sdk.source.api.ILelinkPlayerListener;

class LelinkPlayerListener implements ILelinkPlayerListener
{

    String errorMessage;
    final ActivityOnlineLearningPlayer player;

    LelinkPlayerListener(final ActivityOnlineLearningPlayer player)
    {
        super();
        this.player = player;
        // While errorMessage is null, ErrorToastTask shows nothing, and it stays null until some
        // matched code is set.
        errorMessage = null;
    }

    public void onCompletion()
    {
        player.playerHandler.post(new CompletionTask(this));
    }

    public void onError(int what, int extra)
    {
        Log.d(ActivityOnlineLearningPlayer.TAG, (new StringBuilder("onError what:")).append(what).append(" extra:").append(extra).toString());
        // Under 210000, any unmatched extra gets a fixed fallback text. Under the other four what
        // values, and for any unknown what, errorMessage keeps whatever an earlier call left. A
        // toast task is still posted.
        if (what == 210000)
        {
            if (extra == 210001)
            {
                errorMessage = "\u6587\u4EF6\u4E0D\u5B58\u5728";
            } else
            if (extra == 210004)
            {
                errorMessage = "IM TV\u4E0D\u5728\u7EBF";
            } else
            {
                if (extra == 210003)
                {
                    errorMessage = "IM\u4E0D\u652F\u6301\u7684\u5A92\u4F53\u7C7B\u578B";
                } else
                {
                    errorMessage = "\u672A\u77E5";
                }
            }
        } else
        if (what == 210010)
        {
            if (extra == 210012)
            {
                errorMessage = "\u64AD\u653E\u65E0\u54CD\u5E94";
            } else
            if (extra == 22100)
            {
                errorMessage = "\u8001\u4E50\u8054\u4E0D\u652F\u6301\u6570\u636E\u900F\u4F20,\u8BF7\u5347\u7EA7\u63A5\u6536\u7AEF\u7684\u7248\u672C\uFF01";
            } else
            if (extra == 211027)
            {
                errorMessage = "\u6295\u5C4F\u7801\u6A21\u5F0F\u4E0D\u652F\u6301\u62A2\u5360";
            }
        } else
        if (what == 210030)
        {
            if (extra == 210012)
            {
                errorMessage = "\u9000\u51FA \u64AD\u653E\u65E0\u54CD\u5E94";
            }
        } else
        if (what == 210020)
        {
            if (extra == 210012)
            {
                errorMessage = "\u6682\u505C\u65E0\u54CD\u5E94";
            }
        } else
        if (what == 210040)
        {
            if (extra == 210012)
            {
                errorMessage = "\u6062\u590D\u65E0\u54CD\u5E94";
            }
        }
        if (player.playerHandler != null)
        {
            player.playerHandler.post(new ErrorToastTask(this));
        }
    }

    public void onInfo(int i, int j)
    {
    }

    public void onInfo(int i, String s)
    {
        // The string is captured in the task and shown after a fixed prefix.
        player.playerHandler.post(new SpeedToastTask(this, s));
    }

    public void onLoading()
    {
        player.playerHandler.post(new LoadingToastTask(this));
    }

    public void onPause()
    {
        // pausedByUser is set here and cleared in onStart.
        player.pausedByUser = true;
        player.playerHandler.post(new PauseToastTask(this));
    }

    public void onPositionUpdate(long lPosition, long lDuration)
    {
        if (player.playerHandler != null)
        {
            Message message = new Message();
            message.what = 103;
            // Message args are ints, so the long position and duration are cast before sending.
            message.arg1 = (int) lPosition;
            message.arg2 = (int) lDuration;
            player.playerHandler.sendMessage(message);
        }
    }

    public void onSeekComplete(int i)
    {
    }

    public void onStart()
    {
        player.pausedByUser = false;
        player.playerHandler.post(new PlayToastTask(this));
    }

    public void onStop()
    {
        Log.i(ActivityOnlineLearningPlayer.TAG, "onStop");
        // NoopTask's run is empty, so this only queues a task that does nothing.
        player.playerHandler.post(new NoopTask(this));
    }

    public void onVolumeChanged(float f)
    {
    }
}
