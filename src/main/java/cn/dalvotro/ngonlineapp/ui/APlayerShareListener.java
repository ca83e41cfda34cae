package cn.dalvotro.ngonlineapp.ui;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.shareboard.SnsPlatform;
import com.umeng.socialize.utils.ShareBoardlistener;

import app.share.wrapper.ShareHelper;

/**
 * Whatever platform is picked, shares the audio content together with the current episode index.
 */
class APlayerShareListener implements ShareBoardlistener {
    final ActivityAPlayer player;

    APlayerShareListener(ActivityAPlayer player) {
        this.player = player;
    }

    @Override
    public void onclick(SnsPlatform snsPlatform, SHARE_MEDIA share_media) {
        ShareHelper.shareCourseResource(this.player, share_media, this.player.content, this.player.episodeIndex);
    }
}
