package cn.dalvotro.ngonlineapp.ui;

import app.share.wrapper.ShareHelper;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.shareboard.SnsPlatform;
import com.umeng.socialize.utils.ShareBoardlistener;

class ShareClickListener implements ShareBoardlistener {
    final ActivityStandardLive activity;

    ShareClickListener(ActivityStandardLive activity) {
        this.activity = activity;
    }

    @Override
    public void onclick(SnsPlatform snsPlatform, SHARE_MEDIA share_media) {
        String serverHost = "http://api.learning.example:9090";
        String trimmedHost = serverHost.substring(0, serverHost.lastIndexOf(":"));
        // the port is dropped from the share link unless the host is the raw IP
        if (!trimmedHost.contains("203.0.113.10")) {
            serverHost = trimmedHost;
        }
        // shareUrl also depends on the static currentEpisode, which must be set before a share.
        this.activity.shareUrl = serverHost + "/web/learnOnline.html?contentId=" + this.activity.content.contentId
                + "&resId=" + ActivityStandardLive.currentEpisode.resourceId;
        String shareIcon = this.activity.content.contentIcon;
        // A course icon equal to the bare host is replaced by the current episode's icon.
        if (shareIcon.equals(serverHost)) {
            shareIcon = ActivityStandardLive.currentEpisode.resourceIcon;
        }
        ShareHelper.shareLink(this.activity, this.activity.shareUrl, this.activity.content.contentName,
                this.activity.content.contentDesc, shareIcon, share_media);
    }
}
