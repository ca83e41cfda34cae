/*
 * Share board callback that passes the picked media to ShareHelper together with the activity's
 * content; the SnsPlatform argument is not read.
 */
package cn.dalvotro.ngonlineapp.ui;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.shareboard.SnsPlatform;
import com.umeng.socialize.utils.ShareBoardlistener;

import app.share.wrapper.ShareHelper;

/**
 * Whatever platform is picked, shares the content together with the current episode index.
 */
class PortraitShareListener implements ShareBoardlistener {
    final ActivityPortraitVideoPlayer player;

    PortraitShareListener(ActivityPortraitVideoPlayer player) {
        this.player = player;
    }

    @Override
    public void onclick(SnsPlatform snsPlatform, SHARE_MEDIA share_media) {
        // Content and index are read when the platform is picked, so the episode shared is the one
        // selected at that moment.
        ShareHelper.shareCourseResource(this.player, share_media, this.player.content, this.player.currentIndex);
    }
}
