/*
 * Opens a screen from an incoming link: handleIntent reads the Intent's Uri, and its host picks
 * the route. For host "content" it starts a ContentLoadTask with a DetailRequestCallback listener.
 * handleLoadResult takes such a finished task and launches the content at the resource matching
 * resId. For host "course" the first path segment picks either the lesson player or the
 * recruitment notice screen. Unknown hosts, links that fail to parse, and failed or empty loads
 * fall back to MainActivity, starting it only when ActivityHelper reports it is not already
 * running.
 */
package cn.dalvotro.ngonlineapp.ui;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.widget.Toast;

import app.chapter.load.ContentLoadTask;
import app.http.Task;
import app.util.ActivityHelper;
import cn.dalvotro.business.parser.ContentResource;
import cn.dalvotro.business.parser.CourseInfo;
import cn.dalvotro.ngonlineapp.R;
import cn.dalvotro.ngonlineapp.ui.course.ActivityCourseLearnPlay;
import cn.dalvotro.ngonlineapp.ui.course.ActivityCourseNoticeDetail;

import java.util.List;

import pl.droidsonroids.gif.GifImageView;

public class DeepLinkActivity extends Activity {
    private long contentId;        //应用内部数据标识
    private long resId;         //子资源id
    private CourseInfo content; //应用内容

    /**
     * Path segments of the link; for host "course" the first one selects the sub-route.
     */
    private List<String>pathSegments;
    private String scheme;
    private String host;
    private int classId;                // 课列表
    private int courseLessonId;         // 单堂课
    private int recruitAnnouncementId;  // 招生公告
    private GifImageView loadingView;

    /**
     * Set once a content load has started and not cleared in this class, so loadContent starts at
     * most one task per activity.
     */
    Task contentLoader=null;
    /**
     * Resources of the loaded content, searched by resId in handleLoadResult.
     */
    private List<ContentResource> resources;

    /**
     * 加载内容
     *
     * */
    private void loadContent() {
        // A second call returns here once contentLoader holds the first task.
        if (contentLoader != null){
            return;
        }
        // The content id reaches the task through its timestamp field.
        ContentLoadTask task = new ContentLoadTask();
        task.timestamp = contentId;
        task.setListener(new DetailRequestCallback(this));
        task.run();
        contentLoader = task;
    }



    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_deep_link);

        loadingView = (GifImageView)findViewById(R.id.loading_btn);

        //处理URL
        handleIntent();
    }

    /**
     * 处理跳转的URL
     *
     * */
    private void handleIntent() {


        // getData() may be null; the resulting NullPointerException lands in the catch block
        // below, like a NumberFormatException from a missing or non-numeric id.
        Intent intent = getIntent();
        Uri data = intent.getData();

        try {
            scheme = data.getScheme();
            host = data.getHost();
            Log.e("URL：", "Scheme: " + scheme + "\n" + "host: " + host + "\n");

            pathSegments = data.getPathSegments();
            Log.e("params：", pathSegments + "\n");

            if ("content".equals(host)){

                // contentId is required, since Long.parseLong(null) throws; resId is optional and
                // stays 0 when absent. For a link with host content and query
                // contentId=12&resId=5, contentId becomes 12 and resId 5.
                contentId = Long.parseLong(data.getQueryParameter("contentId"));
                if (data.getQueryParameter("resId") != null){
                    resId = Long.parseLong(data.getQueryParameter("resId"));
                }
                Log.e("参数：", "contentId: " + contentId + "resId: " + resId);

                //加载内容
                loadContent();

            } else if ("course".equals(host)){

                // An empty path makes get(0) throw, which is also caught below. A first segment
                // other than the two checked here starts no screen.
                if ("showLessonDetail".equals(pathSegments.get(0))){
                    // classId is required, parsed the same way as contentId; courseLessonId is
                    // optional and stays 0 when absent.
                    classId = Integer.parseInt(data.getQueryParameter("classId"));
                    if (data.getQueryParameter("courseLessonId") != null){
                        courseLessonId = Integer.parseInt(data.getQueryParameter("courseLessonId"));
                    }
                    Log.e("参数：", "classId: " + classId + "courseLessonId: " + courseLessonId);
                    //加载课列表
                    ActivityCourseLearnPlay.launch(this, classId, null, "", "", "");
                } else if ("recruitAnnouncement".equals(pathSegments.get(0))) {
                    // Unlike the other ids, this one is optional, so without it the notice screen
                    // receives 0.
                    if (data.getQueryParameter("recruitAnnouncementId") != null){
                        recruitAnnouncementId = Integer.parseInt(data.getQueryParameter("recruitAnnouncementId"));
                    }
                    Log.e("参数：", "recruitAnnouncementId: " + recruitAnnouncementId);
                    //跳招生页面
                    Intent intent1 = new Intent(this, ActivityCourseNoticeDetail.class);
                    intent1.putExtra("recruitAnnouncementId", recruitAnnouncementId);
                    startActivity(intent1);

                    finish();
                }

            } else {
                //错误，结束
                if (ActivityHelper.isActivityRunning(this, MainActivity.class)){
                    finish();
                } else {
                    startActivity(new Intent(this, MainActivity.class));
                    finish();
                }
            }

        }catch (Exception e){
            e.printStackTrace();
            // A link that can't be parsed opens MainActivity, unless it is already running.
            if (!ActivityHelper.isActivityRunning(this, MainActivity.class)){
                startActivity(new Intent(this, MainActivity.class));
            }
        }finally {
            // Runs on every path, so this activity always finishes here; the screen the link
            // opened (for content, once loaded) takes its place.
            finish();
        }


    }



    /**
     * On an error or a null result, returns to MainActivity the same way handleIntent does.
     * Otherwise it looks for the resource whose resourceId equals resId and, when found, launches
     * the content through ContentLauncher with that resource's list index.
     */
    void handleLoadResult(ContentLoadTask op) {

        if (op.getError() != null){
            Log.e("op",op.getError().toString());
            if (ActivityHelper.isActivityRunning(this, MainActivity.class)){
                finish();
            } else {
                startActivity(new Intent(this, MainActivity.class));
                finish();
            }

        }else {
            content = op.result;

            if (content == null){
                Log.e("op.o_content", "查询到的内容为空");
                if (ActivityHelper.isActivityRunning(this, MainActivity.class)){
                    finish();
                } else {
                    startActivity(new Intent(this, MainActivity.class));
                    finish();
                }
            } else {
                resources = content.contentResources;
                if (resources != null && resources.size() != 0) {

                    ContentResource resource;
                    int index = 0;
                    ContentResource resource1 = null;
                    // Linear search that stops at the first match. Example: resource ids [7, 5, 9]
                    // with resId 5 give index 1; with resId 0 (no resId in the link) only a
                    // resource whose id is 0 matches.
                    for (int i = 0; i < resources.size(); i++) {
                        resource = resources.get(i);
                        if (resId == resource.resourceId) {
                            resource1 = resource;
                            index = i;
                            break;
                        }
                    }
                    if (resource1 != null){
                        // Only these two options are set before launching by the content's type.
                        LaunchOptions options = new LaunchOptions();
                        options.disableFavorite = false;
                        options.index = index;
                        ContentLauncher.launchByType(this, content, options);
                    } else {
                        // With no matching resource, or with no resources at all, only a log line
                        // is written and nothing is launched.
                        Log.e("异常信息：","未找到对应的资源");
                    }

                } else {
                    Log.e("异常信息：","内容中不含资源");
                }
            }
        }

    }

    private void showToast(String msg) {

        Toast toast = Toast.makeText(this, msg, Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();

    }

}
