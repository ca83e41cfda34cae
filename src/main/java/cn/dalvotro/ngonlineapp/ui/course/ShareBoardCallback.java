/*
 * Shares a link from the certificate detail screen once a platform is picked on the share board.
 * It passes the detail, its url, the stored title, text and link, and the chosen media to
 * ShareHelper.shareLink.
 */
package cn.dalvotro.ngonlineapp.ui.course;

import app.share.wrapper.ShareHelper;

/**
 * ActivityCourseCertificateDetail 中分享面板的回调监听器。
 */
class ShareBoardCallback implements com.umeng.socialize.utils.ShareBoardlistener {
    private final ActivityCourseCertificateDetail detail;
    private final String shareTitle;
    private final String shareContent;
    private final String shareUrl;

    ShareBoardCallback(ActivityCourseCertificateDetail detail, String shareTitle, String shareContent, String shareUrl) {
        this.detail = detail;
        this.shareTitle = shareTitle;
        this.shareContent = shareContent;
        this.shareUrl = shareUrl;
    }

    @Override
    public void onclick(com.umeng.socialize.shareboard.SnsPlatform snsPlatform, com.umeng.socialize.bean.SHARE_MEDIA shareMedia) {
        // detail.url is read at tap time, while the title, content and share link are fixed when
        // the callback is built.
        ShareHelper.shareLink(detail, detail.url, shareTitle, shareContent, shareUrl, shareMedia);
    }
}
