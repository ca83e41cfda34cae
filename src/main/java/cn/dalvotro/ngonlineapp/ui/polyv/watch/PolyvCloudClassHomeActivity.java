/*
 * Plays either a live class or its replay, chosen by the playType extra, and builds the Polyv
 * video view in code at the bottom of the video layout. For a replay, PolyvPlaybackVideoItem owns
 * the view, plays by vid and hides the cover once the video is prepared. For live, the activity
 * keeps the view and plays it straight away. Only one of the two fields is set per launch, and
 * onDestroy releases whichever one exists.
 */
package cn.dalvotro.ngonlineapp.ui.polyv.watch;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import app.account.AccountManager;
import cn.dalvotro.business.parser.CourseInfo;
import cn.dalvotro.ngonlineapp.NGApplication;
import cn.dalvotro.ngonlineapp.R;
import cn.dalvotro.ngonlineapp.ui.NgxBaseActivity;
import cn.dalvotro.ngonlineapp.ui.polyv.watch.player.playback.PolyvPlaybackVideoItem;
import cn.dalvotro.ngonlineapp.ui.view.ImageLoader;

import com.easefun.polyv.businesssdk.model.video.PolyvCloudClassVideoParams;
import com.easefun.polyv.cloudclass.playback.video.PolyvPlaybackVideoView;
import com.easefun.polyv.cloudclass.video.PolyvCloudClassVideoView;

/**
 * Live class and its replay, played through Polyv. Extras: "liveId" (the Polyv channel),
 * "userId" (the Polyv account), "playType" (1002 live, 1001 replay), "playBackId" (the replay's
 * vid, replay only) and "content" (the course, for its name and cover).
 */
public class PolyvCloudClassHomeActivity extends NgxBaseActivity {

    public static final int PLAY_TYPE_LIVE = 1002;
    public static final int PLAY_TYPE_REPLAY = 1001;

    private PolyvCloudClassVideoView liveVideoView;
    private PolyvPlaybackVideoItem playbackItem;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_polyv_cloud_class_home);
        NGApplication.setCurrentContext(this);

        // The extras bundle must be present, because a launch without extras makes getExtras
        // return null and the first getString throws.
        Bundle extras = getIntent().getExtras();
        String liveId = extras.getString("liveId");
        String userId = extras.getString("userId");
        // A missing playType falls back to live, so only an explicit 1001 selects the replay path.
        int playType = extras.getInt("playType", PLAY_TYPE_LIVE);
        CourseInfo content = (CourseInfo) getIntent().getSerializableExtra("content");
        // The signed-in account's uid is the viewer id in both modes.
        String viewerId = AccountManager.getInstance().getUid();

        TextView title = (TextView) findViewById(R.id.title);
        ImageView cover = (ImageView) findViewById(R.id.img_polyv_cover);
        // Without a course, the title and cover keep what the layout gives them.
        if (content != null) {
            title.setText(content.contentName);
            ImageLoader.displayImage(content.contentIcon, cover);
        }
        findViewById(R.id.layout_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        FrameLayout videoLayout = (FrameLayout) findViewById(R.id.layout_polyv_video);
        if (playType == PLAY_TYPE_REPLAY) {
            PolyvPlaybackVideoView videoView = new PolyvPlaybackVideoView(this);
            // Below the cover and the brightness tip.
            videoLayout.addView(videoView, 0);
            playbackItem = new PolyvPlaybackVideoItem(this, videoView, cover,
                    (TextView) findViewById(R.id.txt_polyv_brightness));
            playbackItem.play(extras.getString("playBackId"), liveId, userId, viewerId);
        } else {
            // Live play never shows the cover. In replay it stays until the playback item's
            // prepared callback hides it.
            cover.setVisibility(View.GONE);
            liveVideoView = new PolyvCloudClassVideoView(this);
            videoLayout.addView(liveVideoView, 0);
            // The live constant also serves as the play mode passed to the SDK.
            liveVideoView.playByMode(new PolyvCloudClassVideoParams(liveId, userId, viewerId), PLAY_TYPE_LIVE);
        }
    }

    @Override
    protected void onDestroy() {
        if (playbackItem != null) {
            playbackItem.destroy();
        }
        if (liveVideoView != null) {
            liveVideoView.destroy();
        }
        // Players are released before the superclass teardown runs.
        super.onDestroy();
    }
}
