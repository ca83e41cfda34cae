/*
 * Shares the current video when the user picks a platform on the share board. It passes the chosen
 * SHARE_MEDIA, initialVideo and episodeIndex to ShareHelper.
 */
package cn.dalvotro.ngonlineapp.ui;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.shareboard.SnsPlatform;
import com.umeng.socialize.utils.ShareBoardlistener;

import app.share.wrapper.ShareHelper;

class ShareBoardClickListener implements ShareBoardlistener {
    final ActivityNewVPlayer activityNewVPlayer;

    ShareBoardClickListener(ActivityNewVPlayer activityNewVPlayer) {
        this.activityNewVPlayer = activityNewVPlayer;
    }

    @Override
    public void onclick(SnsPlatform snsPlatform, SHARE_MEDIA share_media) {
        // initialVideo and episodeIndex are read at click time, so the share matches whatever is
        // current then.
        ShareHelper.shareCourseResource(this.activityNewVPlayer, share_media, this.activityNewVPlayer.initialVideo, this.activityNewVPlayer.episodeIndex);
    }
}
