package cn.dalvotro.ngonlineapp.ui.polyv.watch.player.playback;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.easefun.polyv.businesssdk.api.common.player.listener.IPolyvVideoViewListenerEvent;
import com.easefun.polyv.businesssdk.model.video.PolyvPlaybackVideoParams;
import com.easefun.polyv.cloudclass.playback.video.PolyvPlaybackVideoView;

/**
 * Replay player of a live class: the Polyv video view with its gesture, error and info listeners,
 * a cover shown until the video is ready, and a tip showing the brightness while it is changed.
 */
public class PolyvPlaybackVideoItem {

    /** Play mode of a replay; a live class plays with 1002. */
    public static final int PLAY_MODE_REPLAY = 1001;

    final Context context;
    final String tag = "PolyvPlaybackVideoItem";
    final PolyvPlaybackVideoView videoView;
    final MediaController mediaController = new MediaController();
    final View coverView;
    final BrightnessTipView brightnessTipView;

    public PolyvPlaybackVideoItem(Context context, PolyvPlaybackVideoView videoView, View coverView,
                                  TextView brightnessText) {
        this.context = context;
        this.videoView = videoView;
        this.coverView = coverView;
        this.brightnessTipView = new BrightnessTipView(brightnessText);
        videoView.setOnPreparedListener(new IPolyvVideoViewListenerEvent.OnPreparedListener() {
            @Override
            public void onPrepared() {
                PolyvPlaybackVideoItem.this.coverView.setVisibility(View.GONE);
            }
        });
        videoView.setOnErrorListener(new PlaybackErrorListener(this));
        videoView.setOnInfoListener(new PlaybackInfoListener(this));
        videoView.setOnGestureDoubleClickListener(new PlaybackDoubleClickListener(this));
        videoView.setOnGestureLeftDownListener(new PlaybackBrightnessListener(this));
    }

    /**
     * Plays the replay vid of the channel.
     */
    public void play(String vid, String channelId, String userId, String viewerId) {
        videoView.playByMode(new PolyvPlaybackVideoParams(vid, channelId, userId, viewerId), PLAY_MODE_REPLAY);
    }

    public void destroy() {
        videoView.destroy();
    }

    class MediaController {
        void togglePlayback() {
            if (videoView.isPlaying()) {
                videoView.pause();
            } else {
                videoView.start();
            }
        }
    }

    class BrightnessTipView {
        final TextView text;

        BrightnessTipView(TextView text) {
            this.text = text;
        }

        /**
         * Shows the brightness in percent while the swipe goes on; hides at the end of it.
         */
        void showBrightness(int brightness, boolean end) {
            text.setText("亮度 " + brightness + "%");
            text.setVisibility(end ? View.GONE : View.VISIBLE);
        }
    }
}
