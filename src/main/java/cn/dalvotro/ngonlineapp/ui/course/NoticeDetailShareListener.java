/*
 * Shares the notice as a link when a platform is picked on the share board: the host's shareUrl,
 * noticeTitle, noticeSubtitle and noticeDetail go to ShareHelper together with the chosen
 * SHARE_MEDIA.
 */
package cn.dalvotro.ngonlineapp.ui.course;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.shareboard.SnsPlatform;
import com.umeng.socialize.utils.ShareBoardlistener;

import app.share.wrapper.ShareHelper;

class NoticeDetailShareListener implements ShareBoardlistener{
    final ActivityCourseNoticeDetail host;

    NoticeDetailShareListener(ActivityCourseNoticeDetail host) {
        this.host = host;
    }

    @Override
    public void onclick(SnsPlatform snsPlatform, SHARE_MEDIA share_media) {
        ShareHelper.shareLink(host, host.shareUrl, host.noticeTitle, host.noticeSubtitle, host.noticeDetail, share_media);
    }
}
