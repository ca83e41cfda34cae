/*
 * When a platform is picked on the share board, shares the player's currentVideo and episodeIndex
 * to the chosen SHARE_MEDIA through ShareHelper. Both values are read at click time, and
 * snsplatform is not used.
 */
package cn.dalvotro.ngonlineapp.ui.olearn;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.shareboard.SnsPlatform;
import com.umeng.socialize.utils.ShareBoardlistener;

import app.share.wrapper.ShareHelper;

class ShareBoardListener implements ShareBoardlistener {

    final ActivityOnlineLearningPlayer player;

    ShareBoardListener(ActivityOnlineLearningPlayer activityonlinelearningplayer) {
        super();
        player = activityonlinelearningplayer;
    }

    public void onclick(SnsPlatform snsplatform, SHARE_MEDIA share_media) {
        ShareHelper.shareCourseResource(player, share_media, player.currentVideo, player.episodeIndex);
    }
}
