/*
 * Every share-board pick calls ShareHelper.shareCourse with this activity, the chosen media and
 * the page's course, whichever platform was tapped.
 */
package cn.dalvotro.ngonlineapp.ui;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.shareboard.SnsPlatform;
import com.umeng.socialize.utils.ShareBoardlistener;

import app.share.wrapper.ShareHelper;

/**
 * Shares the page's course, linked as resourceLink?contentId=..&resId=.., to the platform picked.
 */
class HtmlShareListener implements ShareBoardlistener {
    final ActivityHtml html;

    HtmlShareListener(ActivityHtml html) {
        this.html = html;
    }

    @Override
    public void onclick(SnsPlatform snsPlatform, SHARE_MEDIA share_media) {
        // course is read at click time, so a share uses the course the activity holds then.
        ShareHelper.shareCourse(this.html, share_media, this.html.course);
    }
}
