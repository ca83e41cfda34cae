/*
 * Builds share links for sub-channels and courses and sends them through Umeng's ShareAction with
 * a thumbnail. The share methods build a page URL from a fixed server address plus IDs. shareLink
 * then either shares at once with the launcher icon or first loads the image with Universal Image
 * Loader, whose ShareImageListener calls shareLinkWithThumb when loading ends. The boolean results
 * say only whether a share was started; the outcome arrives later as ShareCallback toasts.
 */
package app.share.wrapper;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import cn.dalvotro.business.parser.ContentResource;
import cn.dalvotro.business.parser.CourseInfo;
import cn.dalvotro.business.parser.SubChannel;
import cn.dalvotro.ngonlineapp.R;

import com.umeng.socialize.ShareAction;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import java.io.ByteArrayOutputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.List;

public class ShareHelper {
    public static boolean shareSubChannelUnsupported(Activity activity, SHARE_MEDIA share_media, SubChannel subChannel) {
        return false;
    }

    public static boolean shareSubChannel(Activity activity, SHARE_MEDIA share_media, SubChannel subChannel) {
        URL url;
        try {
            url = new URL("http://server.example:9090");
        } catch (MalformedURLException e) {
            e.printStackTrace();
            return false;
        }
        String webBaseUrl = url.getProtocol() + "://" + url.getHost();
        if (url.getPort() != -1)
            webBaseUrl += ":" + url.getPort();

        String urlString = webBaseUrl + "/ngxWeb/topic.html?scid=" + subChannel.subchnlId;
        String imageUrl = subChannel.subchnlIcon;

        shareLink(activity, urlString, subChannel.subchnlName, subChannel.subchnlDesc, imageUrl,
                share_media);
        return true;
    }

    public static boolean shareCourse(Activity activity, SHARE_MEDIA share_media, CourseInfo courseInfo) {
        // only checks that the server address is a valid URL
        try {
            new URL("http://server.example:9090");
        } catch (MalformedURLException e) {
            e.printStackTrace();
            return false;
        }

        List<ContentResource> contentResourceList = courseInfo.contentResources;
        // With no resources there is nothing to link to, so the share is not started.
        if (contentResourceList == null || contentResourceList.isEmpty())
            return false;

        ContentResource contentResource = courseInfo.contentResources.get(0);
        // Only the first resource is used: its own link gets the course and resource IDs as query
        // parameters, for example link?contentId=5&resId=7.
        String urlString = contentResource.resourceLink + "?contentId=" + courseInfo.contentId + "&resId=" + contentResource.resourceId;

        shareLink(activity, urlString, courseInfo.contentName, courseInfo.contentDesc, courseInfo.contentIcon,
                share_media);
        return true;
    }

    public static boolean shareCourseResource(Activity activity, SHARE_MEDIA share_media, CourseInfo courseInfo, int nResourceIndex) {
        URL url;
        try {
            url = new URL("http://server.example:9090");
        } catch (MalformedURLException e) {
            e.printStackTrace();
            return false;
        }

        List<ContentResource> contentResourceList = courseInfo.contentResources;
        if (contentResourceList == null || contentResourceList.isEmpty())
            return false;

        // nResourceIndex must lie within the list, since get throws IndexOutOfBoundsException
        // otherwise.
        ContentResource contentResource = contentResourceList.get(nResourceIndex);
        String webBaseUrl = url.getProtocol() + "://" + url.getHost();
        if (url.getPort() != -1)
            webBaseUrl += ":" + url.getPort();

        String urlString = webBaseUrl + "/shareMediaHtml/shareMedia.html?contentId=" + courseInfo.contentId + "&resId=" + contentResource.resourceId;
        String strImageUrl = courseInfo.contentIcon;
        // An icon equal to the bare server address counts as no icon, so the resource's own icon
        // is used instead.
        if (strImageUrl.equals(webBaseUrl))
            strImageUrl = contentResource.resourceIcon;

        shareLink(activity, urlString, courseInfo.contentName, courseInfo.contentDesc, strImageUrl, share_media);
        return true;
    }

    public static void shareLink(Activity activity, String shareUrl, String title, String desc, String imageUrl, SHARE_MEDIA share_media) {
        // Without an image URL the launcher icon is shared right away; otherwise sharing waits for
        // the asynchronous image load.
        if (imageUrl == null || imageUrl.isEmpty()) {
            shareLinkWithThumb(activity, shareUrl, title, desc, null, R.drawable.ic_launcher, share_media);
            return;
        }

        // Images are cached on disk and in memory and decoded as RGB_565, which uses half the
        // memory per pixel of ARGB_8888.
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .cacheOnDisk(true).cacheInMemory(true)
                .imageScaleType(ImageScaleType.EXACTLY)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .considerExifParams(true).build();

        ImageLoader.getInstance().loadImage(imageUrl, options, new ShareImageListener(activity, shareUrl, title, desc, share_media));
    }

    public static void shareLinkWithThumb(Activity activity, String shareUrl, String title, String desc, Bitmap bmp, int drawableId, SHARE_MEDIA share_media) {
        UMWeb web = new UMWeb(shareUrl);
        web.setTitle(title);
        if (desc.isEmpty()) desc = "   ";
        web.setDescription(desc);
        // A missing bitmap, as after a failed image load, falls back to the drawable resource.
        if (bmp == null)
            web.setThumb(new UMImage(activity, drawableId));
        else {
            bmp = compressBitmap(bmp);
            web.setThumb(new UMImage(activity, bmp));
        }
        // The share runs with a new ShareCallback, which posts the outcome toasts to this
        // activity.
        new ShareAction(activity).setPlatform(share_media).withMedia(web).setCallback(new ShareCallback(activity)).share();
    }

    /**
     * Encodes the bitmap into bytes and decodes them into a new bitmap, returning the input
     * unchanged when no bytes were written.
     */
    public static Bitmap compressBitmap(Bitmap bitmap) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);// 其中png为无损压缩
        bitmap.compress(Bitmap.CompressFormat.JPEG, 50, baos);
        byte[] bytes = baos.toByteArray();
        try {
            baos.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (bytes.length != 0) {
            return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        }
        return bitmap;
    }
}
