/*
 * Handles a platform picked on the share board by building a lesson link and passing it, with the
 * course's icon, name and note, to ShareHelper.shareLink for that platform.
 */
package cn.dalvotro.ngonlineapp.ui.course;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.shareboard.SnsPlatform;
import com.umeng.socialize.utils.ShareBoardlistener;

import app.share.wrapper.ShareHelper;

/**
 * ActivityCourseLearnPlay 成员匿名内部类 SharePlatformListener 提取
 */
class SharePlatformListener implements ShareBoardlistener {
    private final ActivityCourseLearnPlay play;

    SharePlatformListener(ActivityCourseLearnPlay play) {
        this.play = play;
    }

    /**
     * Builds the lesson share link from the server root and shares icon, course name and note,
     * preferring the course passed in the intent (courseInfo) over courseDetail.
     */
    @Override
    public void onclick(SnsPlatform snsPlatform, SHARE_MEDIA share_media) {
        // lastIndexOf finds the last colon, so only a trailing port is cut. A path with no port
        // would cut at the scheme's colon instead and leave just the scheme.
        String serverPath = "http://course-host.example:9090";
        // 去掉端口号；测试服务器地址保留端口
        String s = serverPath.substring(0, serverPath.lastIndexOf(":"));
        if (s.contains("203.0.113.10")){
            s = serverPath;
        }
        String url;
        // These empty strings are what shareLink receives when neither courseInfo nor courseDetail
        // is set.
        String pictureUrl = "";
        String title = "";
        String content = "";
        if (play.courseInfo != null){
            pictureUrl = play.courseInfo.iconUrl;
            title = play.courseInfo.courseName;
            content = play.courseInfo.note;
        }else if(play.courseDetail != null){
            pictureUrl = play.courseDetail.iconUrl;
            title = play.courseDetail.courseName;
            content = play.courseDetail.note;
        }
        // Without a current lesson the link still carries a lesson id of 0; for example, classId
        // 12 gives the query classId=12&courseLessonId=0.
        if (play.currentLesson != null) {
            url = s + "/courseShare/courseLessonShare.html?classId=" + play.classId
                    + "&courseLessonId=" + play.currentLesson.courseLessonId;
        } else {
            url = s + "/courseShare/courseLessonShare.html?classId=" + play.classId
                    + "&courseLessonId=" + 0;
        }
        ShareHelper.shareLink(play, url, title, content, pictureUrl, share_media);
    }
}
