/*
 * Robolectric tests reach each player the way the app does, mostly through
 * ContentLauncher.launchContent on a content built by TestSupport, or by starting the player with
 * the extras it reads. They drive the player with AppHost taps and simulated waits. Checks cover
 * shown texts and times, orientation, the front activity, the local history and favourite caches,
 * and records the app sent to the stub server. setUp takes the shared StubServer and sets Wi-Fi
 * before every test, so tests needing mobile data or no network switch with AppHost.network before
 * opening content. Views are found by their id names through a resource lookup. stored and
 * learnRecord read the server store to confirm counts and study time.
 */
package cn.dalvotro.ngonlineapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import app.cache.store.FavoriteCache;
import app.cache.store.HistoryCache;
import app.db.DataManager;

import cn.dalvotro.business.parser.CourseInfo;
import cn.dalvotro.ngonlineapp.ui.ActivityAPlayer;
import cn.dalvotro.ngonlineapp.ui.ActivityComment;
import cn.dalvotro.ngonlineapp.ui.ActivityHtml;
import cn.dalvotro.ngonlineapp.ui.ActivityNewVPlayer;
import cn.dalvotro.ngonlineapp.ui.ActivityPortraitVideoPlayer;
import cn.dalvotro.ngonlineapp.ui.ActivityPreviewPhotos;
import cn.dalvotro.ngonlineapp.ui.ActivitySimpleVideoPlayer;
import cn.dalvotro.ngonlineapp.ui.ActivityVPlayer;
import cn.dalvotro.ngonlineapp.ui.ContentLauncher;
import cn.dalvotro.ngonlineapp.ui.MainActivity;
import cn.dalvotro.ngonlineapp.ui.olearn.ActivityOnlineLearnGuide;
import cn.dalvotro.ngonlineapp.ui.olearn.ActivityOnlineLearningPlayer;
import cn.dalvotro.ngonlineapp.ui.user.ActivityLogin;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.StubServer;

import uk.co.senab.photoview.PhotoView;

/** The players (jobs C1-C13): video, audio, web content and photos, reached as the app reaches them. */
@RunWith(RobolectricTestRunner.class)
public class PlayerJobsTest {

    private StubServer server;

    @Before
    public void setUp() throws Exception {
        // AppHost.network is set statically, so Wi-Fi is restored here before each test in case an
        // earlier test left mobile data or no network.
        server = TestSupport.server();
        AppHost.network(ConnectivityManager.TYPE_WIFI);
    }

    /** The stand-in's record of a content. */
    private static JsonObject stored(long contentId) throws Exception {
        // Fetches the "contents" record whose content_id matches. The tests read its
        // attention_degree before and after playing to see the view count rise.
        return TestSupport.stored("contents", "content_id", contentId);
    }

    /** Opens a content from the main screen as the router does for a tapped item. */
    private AppHost open(long contentId, int index) throws Exception {
        AppHost app = TestSupport.openMain();
        // The index is the episode position to start at. The 300 ms settle lets the launched
        // screen come to the front before the host is returned.
        ContentLauncher.launchContent(app.front(), TestSupport.content(contentId), index);
        app.settle(300);
        return app;
    }

    private static String text(Activity activity, String idName) {
        return ((TextView) view(activity, idName)).getText().toString();
    }

    private static View view(Activity activity, String idName) {
        // The id is resolved from its name at run time, so any id name in the layouts can be used
        // without the generated R class. An unknown name resolves to id 0.
        int id = activity.getResources().getIdentifier(idName, "id", activity.getPackageName());
        return activity.findViewById(id);
    }

    @Test
    public void c1LandscapeVideoPlaysPausesSeeksTurnsAndHidesItsControls() throws Exception {
        // Content 1002 at episode 0 opens the landscape player with the new layout. After 3000 ms
        // its first episode is shown and running.
        AppHost app = open(1002, 0);
        assertTrue(app.describe(), app.front() instanceof ActivityNewVPlayer);
        ActivityNewVPlayer player = (ActivityNewVPlayer) app.front();
        app.waitFor(3000);
        assertTrue(app.describe(), app.texts().contains("第1集 环境搭建"));
        assertEquals("0:02:00", text(player, "time_total_new"));
        // A range of 1–3 seconds is accepted rather than one exact time, because playback starts
        // some time after the launch.
        assertTrue(text(player, "time_current_new").matches("0:00:0[1-3]"));
        assertFalse(view(player, "time_total").isShown());
        // Opening the content adds exactly one history entry, and it is for 1002.
        assertEquals(1, HistoryCache.load().getAll().size());
        assertEquals(1002, HistoryCache.load().getAll().get(0).content.contentId);

        // The description fits its line: nothing to unfold, and a tap on it does nothing.
        assertFalse(view(player, "unfold_btn").isShown());
        // The description fits on one line, so tapping it leaves the single-line view shown.
        app.tap("video_description");
        assertTrue(view(player, "video_description_single").isShown());

        // After a further 4000 ms without a touch the controls have hidden. A tap on the picture
        // brings them back.
        app.waitFor(4000);
        assertFalse(view(player, "layout_control").isShown());
        app.tap("content_view");
        assertTrue(view(player, "layout_control").isShown());

        app.tap("layout_pause");
        app.waitFor(1000);
        // While paused, two readings taken a second apart must match.
        String pausedAt = text(player, "time_current_new");
        app.waitFor(1000);
        assertEquals(pausedAt, text(player, "time_current_new"));
        SeekBar bar = (SeekBar) view(player, "video_progress");
        // Progress 60000 followed by onStopTrackingTouch seeks to one minute. After resuming and
        // 1.5 s, the clock reads 0:01:0x.
        bar.setProgress(60000);
        shadowOf(bar).getOnSeekBarChangeListener().onStopTrackingTouch(bar);
        app.tap("layout_pause");
        app.waitFor(1500);
        assertTrue(text(player, "time_current_new").startsWith("0:01:0"));

        // layout_screen requests landscape full screen, which shows the next button and hides the
        // episode area. back then leaves full screen but keeps the same player in front, without
        // adding a second history entry.
        app.tap("layout_screen");
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, player.getRequestedOrientation());
        assertTrue(view(player, "layout_next").isShown());
        assertFalse(view(player, "newv_linlayout").isShown());
        app.back();
        assertSame(player, app.front());
        assertTrue(view(player, "newv_linlayout").isShown());
        assertEquals(1, HistoryCache.load().getAll().size());
        // The controls may have hidden during the steps above, so they are brought back before
        // btn_back is tapped.
        showControls(app, player);
        app.tap("btn_back");
        assertTrue(app.describe(), app.front() instanceof MainActivity);
    }

    @Test
    public void c2EpisodesFromTheGridThePopupAndNextWithTheMessageAtTheEnd() throws Exception {
        AppHost app = open(1002, 0);
        ActivityNewVPlayer player = (ActivityNewVPlayer) app.front();
        app.waitFor(1000);
        // Position 2 of the episode grid plays the third episode, whose length is 0:03:00.
        app.row("GV_new_test", 2);
        app.waitFor(1000);
        assertEquals("第3集 流程控制", text(player, "video_titleBar_text"));
        assertEquals("0:03:00", text(player, "time_total_new"));

        app.tap("layout_screen");
        assertTrue(app.describe(), view(player, "layout_next").isShown());
        app.tap("layout_next");
        // On the last episode the next button only shows a toast and does not move.
        assertEquals("当前是最后一集", app.newToast());
        app.tap("video_title_texts");
        // A null id picks from the popup opened by tapping the title, here position 0, the first
        // episode.
        app.row(null, 0);
        app.waitFor(1000);
        assertEquals("第1集 环境搭建", text(player, "video_titleBar_text"));
        showControls(app, player);
        app.tap("layout_next");
        app.waitFor(1000);
        assertEquals("第2集 变量与类型", text(player, "video_titleBar_text"));

        // Waiting 151 s lets episode 2 run to its end, and playback moves on to episode 3 without
        // a tap.
        app.waitFor(151000);
        assertEquals("第3集 流程控制", text(player, "video_titleBar_text"));
    }

    @Test
    public void c2EpisodesOfInnerTypesThreeAndFourteenShowTheirNamesInTwoColumns() throws Exception {
        AppHost app = TestSupport.openMain();
        CourseInfo video = TestSupport.content(1002);
        // With inner type 14 and start index 1, the episode grid uses two columns of episode
        // names, and the second episode plays.
        video.contentInnerType = 14;
        ContentLauncher.launchContent(app.front(), video, 1);
        app.settle(300);
        GridView grid = (GridView) view(app.front(), "GV_new_test");
        assertEquals(2, grid.getNumColumns());
        assertEquals("第2集 变量与类型", grid.getAdapter().getItem(1));
        app.waitFor(1000);
        assertEquals("第2集 变量与类型", text(app.front(), "video_titleBar_text"));
    }

    @Test
    public void c2OneEpisodeVideoSaysSoAndAudioSaysWhereItsEndsAre() throws Exception {
        // Content 1020 has a single episode, so next in full screen says so. The same host then
        // opens audio 1005 from the video screen.
        AppHost app = open(1020, 0);
        app.tap("layout_screen");
        app.tap("layout_next");
        assertEquals("当前只有一集", app.newToast());

        ContentLauncher.launchContent(app.front(), TestSupport.content(1005), 0);
        app.settle(300);
        assertTrue(app.describe(), app.front() instanceof ActivityAPlayer);
        // At the first audio episode previous says it is already first. Of the two next taps, the
        // first moves on and the second finds the end.
        app.tap("layout_previous");
        assertEquals("当前已经是第一集", app.newToast());
        app.tap("layout_next");
        app.tap("layout_next");
        assertEquals("当前已经是最后一集", app.newToast());
    }

    @Test
    public void c3RelatedContentsPlayInPlaceOrOpenTheirOwnScreen() throws Exception {
        AppHost app = open(1002, 0);
        ActivityNewVPlayer player = (ActivityNewVPlayer) app.front();
        // After 6000 ms the related list holds ten items, including "春季开学典礼直播".
        app.waitFor(6000);
        ListView related = (ListView) view(player, "sug_list");
        assertEquals(10, related.getAdapter().getCount());
        app.find("春季开学典礼直播");

        // A related video plays inside the same player, changing its "text" label, title and
        // length. A related article opens ActivityHtml instead.
        app.tap("一分钟学急救");
        app.waitFor(1000);
        assertEquals("一分钟学急救", text(player, "text"));
        assertEquals("心肺复苏", text(player, "video_titleBar_text"));
        assertEquals("0:01:00", text(player, "time_total_new"));

        app.tap("在线教育发展报告发布");
        assertTrue(app.describe(), app.front() instanceof ActivityHtml);
    }

    @Test
    public void c4PortraitVideoRecordsStudyTimeAndHasItsOwnEpisodesFavouriteCommentsAndShare() throws Exception {
        // Logging in first makes the portrait player report study time to learn_records under this
        // mobile number.
        TestSupport.login("501", "portrait", "13800000501");
        AppHost app = open(1040, 0);
        assertTrue(app.describe(), app.front() instanceof ActivityPortraitVideoPlayer);
        ActivityPortraitVideoPlayer player = (ActivityPortraitVideoPlayer) app.front();
        app.waitFor(2000);
        assertEquals("微课上集", text(player, "video_titleBar_text"));
        assertEquals("0:02:30", text(player, "time_total"));
        assertEquals(1040, HistoryCache.load().getAll().get(0).content.contentId);

        // After 60 s of play the record holds len 60, duration 150 (the 0:02:30 shown),
        // learnProgress 20 and the series name.
        app.waitFor(60000);
        JsonObject record = learnRecord("13800000501", 1040);
        assertEquals(60, record.get("len").getAsInt());
        assertEquals(150, record.get("duration").getAsInt());
        assertEquals(20, record.get("learnProgress").getAsInt());
        assertEquals("竖屏微课连载", record.get("name").getAsString());

        showControls(app, player);
        app.tap("layout_episodes");
        // A null id picks from the popup opened by layout_episodes, here position 1, the second
        // episode.
        app.row(null, 1);
        app.waitFor(1000);
        assertEquals("微课下集", text(player, "video_titleBar_text"));

        // The favourite button toggles. The first tap adds 1040 to the cache, and the second tap
        // empties it again.
        app.tap("layout_favorite");
        assertEquals("已经添加到收藏", app.newToast());
        assertEquals(1040, FavoriteCache.load().getAll().get(0).content.contentId);
        app.tap("layout_favorite");
        assertEquals("已经取消收藏", app.newToast());
        assertEquals(0, FavoriteCache.load().getAll().size());

        app.tap("layout_like");
        assertEquals("点赞成功", app.newToast());
        assertEquals("1", text(player, "like_count"));

        // Share opens a sheet, which back closes. The comment entrance then shows a popup, as
        // reported by describe().
        app.tap("layout_share");
        assertTrue(app.describe(), app.texts().contains("分享到"));
        app.back();
        app.tap("layout_comment_entrance");
        assertTrue(app.describe(), app.describe().contains("popup: shown"));
    }

    @Test
    public void c5OnlineCourseReportsEachMinuteOfPlayingAndAsksToLogInAgainWhenTheTokenIsGone() throws Exception {
        // With user 101 logged in, content 1004 opens the online course player at lesson 1.
        TestSupport.login("101", "zhangsan", "13800138000");
        AppHost app = open(1004, 0);
        assertTrue(app.describe(), app.front() instanceof ActivityOnlineLearningPlayer);
        Activity player = app.front();
        assertEquals("第1讲 安全常识", text(player, "video_titleBar_text"));
        app.waitFor(121000);
        // Once paused, 70 s of waiting leaves len at 300, so no further time is reported until
        // playback resumes.
        assertEquals(300, learnRecord("13800138000", 1004).get("len").getAsInt());
        showControls(app, player);
        app.tap("layout_pause");
        app.waitFor(70000);
        assertEquals(300, learnRecord("13800138000", 1004).get("len").getAsInt());
        showControls(app, player);
        app.tap("layout_pause");
        app.waitFor(61000);
        // After resuming for 61 s, learnProgress is 60 and lesson 1 is still playing. About 120 s
        // more carries playback into lesson 2.
        assertEquals(60, learnRecord("13800138000", 1004).get("learnProgress").getAsInt());
        assertEquals("第1讲 安全常识", text(player, "video_titleBar_text"));
        app.waitFor(120000);
        assertEquals("第2讲 应急处置", text(player, "video_titleBar_text"));

        // Position 1 of the share panel is the WEIXIN target. With no such app installed it
        // reports a failure toast.
        app.tap("fengxiangimg_relative");
        app.row(null, 1);
        app.waitFor(1000);
        assertEquals("WEIXIN 分享失败：没有安装应用", app.newToast());

        // User 101's tokens are dropped from the store, then the app goes home and is reopened.
        // Within 6000 ms it shows the re-login prompt, and confirming it opens ActivityLogin.
        server.getStore().dropTokens("101");
        app.home();
        app.reopen();
        app.waitFor(6000);
        assertTrue(app.describe(), app.texts().contains("由于您长时间未操作，为确保安全，请重新登录"));
        app.tap("确定");
        assertTrue(app.describe(), app.front() instanceof ActivityLogin);
    }

    @Test
    public void c6GuideForALoggedOutUserLeadsToLoginOrPlaysWithoutRecording() throws Exception {
        // With nobody logged in, content 1004 first shows the guide. "直接观看视频" opens the player
        // with ifRecord false. The default of true means a missing extra would fail the check.
        AppHost app = open(1004, 0);
        assertTrue(app.describe(), app.front() instanceof ActivityOnlineLearnGuide);
        app.tap("直接观看视频");
        assertTrue(app.describe(), app.front() instanceof ActivityOnlineLearningPlayer);
        assertFalse(app.front().getIntent().getBooleanExtra("ifRecord", true));
        // The learn_records count is taken before and after 61 s of play and must not change.
        int records = server.getStore().list("learn_records").size();
        app.waitFor(61000);
        assertEquals(records, server.getStore().list("learn_records").size());
        app.back();

        // Opening the same content again returns to the guide. Its login button opens
        // ActivityLogin with onlineType true and content 1004 in the intent.
        ContentLauncher.launchContent(app.front(), TestSupport.content(1004), 0);
        app.settle(300);
        app.tap("button_login");
        assertTrue(app.describe(), app.front() instanceof ActivityLogin);
        assertTrue(app.front().getIntent().getBooleanExtra("onlineType", false));
        assertEquals(1004, ((CourseInfo) app.front().getIntent().getSerializableExtra("content")).contentId);
    }

    @Test
    public void c7AudioPlaysSeeksPicksFromThePanelAndGoesOnToTheNextEpisode() throws Exception {
        // Content 1005 opens the audio player at "第1期 论语", 0:01:30 long.
        AppHost app = open(1005, 0);
        assertTrue(app.describe(), app.front() instanceof ActivityAPlayer);
        Activity player = app.front();
        app.waitFor(2000);
        assertTrue(app.texts(), app.texts().contains("第1期 论语"));
        assertEquals("0:01:30", text(player, "time_total"));
        assertTrue(text(player, "time_current").matches("0:00:0[1-2]"));
        assertEquals(1005, HistoryCache.load().getAll().get(0).content.contentId);

        SeekBar bar = (SeekBar) view(player, "audio_progress");
        // Seeking to 80000 ms gives 0:01:2x two seconds later. Another 10 s passes the 90 s end
        // (80 + 2 + 10 = 92), so the second episode is shown.
        bar.setProgress(80000);
        shadowOf(bar).getOnSeekBarChangeListener().onStopTrackingTouch(bar);
        app.waitFor(2000);
        assertTrue(text(player, "time_current").startsWith("0:01:2"));
        app.waitFor(10000);
        assertTrue(app.texts(), app.texts().contains("第2期 孟子"));

        app.tap("layout_eposide");
        // A null id picks from the panel opened by layout_eposide, here position 0, back to the
        // first episode.
        app.row(null, 0);
        app.waitFor(1000);
        assertTrue(app.texts(), app.texts().contains("第1期 论语"));
        app.tap("layout_pause");
        String pausedAt = text(player, "time_current");
        app.waitFor(2000);
        assertEquals(pausedAt, text(player, "time_current"));
        app.tap("layout_favorite");
        assertEquals("已经添加到收藏", app.newToast());
    }

    @Test
    public void c8ArticleCountsItsViewAnswersItsPageAndKeepsFavourites() throws Exception {
        // Article 1001 loads the server's /pages/news1001.html, with a user agent that contains "
        // NgxApp/".
        AppHost app = open(1001, 0);
        assertTrue(app.describe(), app.front() instanceof ActivityHtml);
        ActivityHtml html = (ActivityHtml) app.front();
        WebView web = (WebView) view(html, "webview");
        assertEquals(server.baseUrl() + "/pages/news1001.html", shadowOf(web).getLastLoadedUrl());
        assertTrue(web.getSettings().getUserAgentString().contains(" NgxApp/"));
        assertEquals("在线教育发展报告发布", text(html, "act_sug_title"));

        // Calling enableShare from the page and then finishing the page load raises the stored
        // attention_degree by one and shows the share button.
        int views = stored(1001).get("attention_degree").getAsInt();
        app.js("enableShare", "null");
        shadowOf(web).getWebViewClient().onPageFinished(web, shadowOf(web).getLastLoadedUrl());
        app.settle(500);
        assertEquals(views + 1, stored(1001).get("attention_degree").getAsInt());
        assertTrue(view(html, "share_layout").isShown());
        app.tap("share_layout");
        assertTrue(app.describe(), app.texts().contains("分享到"));
        app.back();

        ((ActivityHtml.webAppInterface) shadowOf(web).getJavascriptInterface("_ngx_bridge_"))
                .ngx_sf_open("https://example.org/read");
        // The JavaScript bridge "_ngx_bridge_" call ngx_sf_open sends the URL out of the app. The
        // first intent in outside() carries it as its data.
        app.settle(300);
        assertEquals("https://example.org/read", app.outside().get(0).getDataString());

        app.tap("favorite_layout");
        assertEquals("已经添加到收藏", app.newToast());
        assertEquals(1001, FavoriteCache.load().getAll().get(0).content.contentId);
        app.tap("favorite_layout");
        assertEquals("已经取消收藏", app.newToast());
        assertEquals(0, FavoriteCache.load().getAll().size());
        // Tapping the comment count opens ActivityComment.
        app.tap("html_num");
        assertTrue(app.describe(), app.front() instanceof ActivityComment);
    }

    @Test
    public void c8ExternalArticleOpensInTheBrowser() throws Exception {
        // Content 1041 never opens a screen of its own: MainActivity stays in front, and the page
        // URL goes out as the first outside intent.
        AppHost app = open(1041, 0);
        assertTrue(app.describe(), app.front() instanceof MainActivity);
        assertEquals(server.baseUrl() + "/pages/out1041.html", app.outside().get(0).getDataString());
    }

    @Test
    public void c9PhotosFromAnArticleArePagedCountedAndLeftWithATap() throws Exception {
        AppHost app = open(1001, 0);
        // The page asks to preview three photos starting at index 1, so the counter reads "2/3"
        // (one-based).
        app.js("previewPhotos", "{\"index\":1,\"photos\":[{\"url\":\"" + server.baseUrl()
                + "/img/p1.png\"},{\"url\":\"" + server.baseUrl() + "/img/p2.png\"},{\"url\":\""
                + server.baseUrl() + "/img/p3.png\"}]}");
        assertTrue(app.describe(), app.front() instanceof ActivityPreviewPhotos);
        Activity photos = app.front();
        assertEquals("2/3", text(photos, "picture_iv_index"));
        ViewPager pager = (ViewPager) view(photos, "view_pager");
        // Paging to item 2 gives "3/3". Each page's PhotoView is tagged with its URL, and a tap on
        // the photo closes the preview, back to the article.
        pager.setCurrentItem(2);
        app.settle(300);
        assertEquals("3/3", text(photos, "picture_iv_index"));
        PhotoView photo = (PhotoView) pager.findViewWithTag(server.baseUrl() + "/img/p3.png");
        photo.getOnPhotoTapListener().onPhotoTap(photo, 0.5f, 0.5f);
        app.settle(300);
        assertTrue(app.describe(), app.front() instanceof ActivityHtml);
    }

    @Test
    public void c10BannerVideoPlaysPausesAndTurnsToFullScreen() throws Exception {
        AppHost app = TestSupport.openMain();
        // The banner player is started directly with a title and a videoUrl. The duration=90 query
        // goes with the 0:01:30 it shows.
        Intent intent = new Intent(app.front(), ActivitySimpleVideoPlayer.class);
        Bundle bundle = new Bundle();
        bundle.putString("title", "课程宣传片");
        bundle.putString("videoUrl", server.baseUrl() + "/media/banner.mp4?duration=90");
        intent.putExtras(bundle);
        app.front().startActivity(intent);
        app.settle(300);
        Activity player = app.front();
        assertTrue(app.describe(), player instanceof ActivitySimpleVideoPlayer);
        app.waitFor(2000);
        assertTrue(app.texts(), app.texts().contains("课程宣传片"));
        assertEquals("0:01:30", text(player, "time_total"));
        assertFalse(view(player, "new_time_layout").isShown());
        app.tap("layout_pause");
        String pausedAt = text(player, "time_current");
        app.waitFor(2000);
        assertEquals(pausedAt, text(player, "time_current"));

        // Full screen shows new_time_layout. btn_back and back each leave full screen first,
        // without closing the player. A second back returns to MainActivity.
        app.tap("layout_screen");
        assertTrue(view(player, "new_time_layout").isShown());
        app.tap("btn_back");
        assertFalse(view(player, "new_time_layout").isShown());
        app.tap("layout_screen");
        app.back();
        assertFalse(view(player, "new_time_layout").isShown());
        assertSame(player, app.front());
        app.back();
        assertTrue(app.describe(), app.front() instanceof MainActivity);
    }

    @Test
    public void c11GenericPlayerOpensPlaysAndKeepsAFavourite() throws Exception {
        AppHost app = TestSupport.openMain();
        // The generic player gets the content in an extra, and disableFavorite false leaves its
        // favourite button in use.
        Intent intent = new Intent(app.front(), ActivityVPlayer.class);
        Bundle bundle = new Bundle();
        bundle.putBoolean("disableFavorite", false);
        intent.putExtras(bundle);
        intent.putExtra("content", TestSupport.content(1002));
        app.front().startActivity(intent);
        app.settle(300);
        Activity player = app.front();
        assertTrue(app.describe(), player instanceof ActivityVPlayer);
        app.waitFor(2000);
        assertEquals("第1集 环境搭建", text(player, "video_titleBar_text"));
        assertEquals("0:02:00", text(player, "time_total"));
        assertEquals(1002, HistoryCache.load().getAll().get(0).content.contentId);
        app.waitFor(2000);
        // Four seconds in, the controls have hidden, so the picture is tapped to show them before
        // favourite.
        assertFalse(view(player, "layout_control").isShown());
        app.tap("content_view");
        app.tap("btn_favorite");
        assertEquals("已添加到收藏", app.newToast());
        assertEquals(1002, FavoriteCache.load().getAll().get(0).content.contentId);
        // btn_detail opens the episode list, and position 2 plays the third episode.
        app.tap("btn_detail");
        app.row(null, 2);
        app.waitFor(1000);
        assertEquals("第3集 流程控制", text(player, "video_titleBar_text"));
        assertEquals("0:03:00", text(player, "time_total"));
    }

    @Test
    public void c12PlayCountGoesUpOnTheServerOnScreenAndInTheCache() throws Exception {
        TestSupport.login("503", "viewer", "13800000503");
        AppHost app = TestSupport.openMain();
        CourseInfo video = TestSupport.content(1040);
        // The content is saved in the local course list under its subchannel, so the cached play
        // count can be read back after playing.
        DataManager.getInstance().saveContentList(video.subchnlId, new ArrayList<>(Arrays.asList(video)));
        int before = stored(1040).get("attention_degree").getAsInt();
        ContentLauncher.launchContent(app.front(), video, 0);
        app.settle(300);
        assertEquals("播放: " + before, text(app.front(), "play_count"));
        // Within 6000 ms the play count rises by one on the server and on screen.
        app.waitFor(6000);
        assertEquals(before + 1, stored(1040).get("attention_degree").getAsInt());
        assertEquals("播放: " + (before + 1), text(app.front(), "play_count"));
        final long[] cached = {0};
        // loadCourses answers through a callback. The one-slot array carries the count out, and
        // TestSupport.waitFor polls until it is non-zero.
        DataManager.getInstance().loadCourses(video.subchnlId, courses -> cached[0] = courses.get(0).attentionDegree);
        TestSupport.waitFor(() -> cached[0] != 0);
        assertEquals(before + 1, cached[0]);
    }

    @Test
    public void c13MobileDataAsksBeforePlayingAndLosingTheNetworkPauses() throws Exception {
        // On mobile data the player asks before playing, and the clock stays at 0:00:00 until "继续"
        // is tapped.
        AppHost.network(ConnectivityManager.TYPE_MOBILE);
        AppHost app = open(1002, 0);
        ActivityNewVPlayer player = (ActivityNewVPlayer) app.front();
        app.waitFor(2000);
        assertTrue(app.describe(), app.texts().contains("您目前处于数据网络，继续播放将产生流量费用"));
        assertEquals("0:00:00", text(player, "time_current_new"));
        app.tap("继续");
        app.waitFor(2000);
        assertFalse(text(player, "time_current_new").equals("0:00:00"));

        // Losing the network shows a toast and pauses playback, so the clock stops moving.
        app.networkChange(-1);
        assertEquals("网络已经中断，请检查网络", app.newToast());
        String pausedAt = text(player, "time_current_new");
        app.waitFor(2000);
        assertEquals(pausedAt, text(player, "time_current_new"));
    }

    @Test
    public void c13AudioOnMobileDataAsksAgainAfterCancelAndPlaysOnContinue() throws Exception {
        AppHost.network(ConnectivityManager.TYPE_MOBILE);
        AppHost app = open(1005, 0);
        Activity player = app.front();
        assertTrue(app.describe(), app.texts().contains("您目前处于数据网络，继续播放将产生流量费用"));
        // Cancelling keeps the clock at zero. Tapping play asks again, and continuing then starts
        // playback.
        app.tap("取消");
        app.waitFor(2000);
        assertEquals("0:00:00", text(player, "time_current"));
        app.tap("layout_pause");
        assertTrue(app.describe(), app.texts().contains("您目前处于数据网络，继续播放将产生流量费用"));
        app.tap("继续");
        app.waitFor(2000);
        assertFalse(text(player, "time_current").equals("0:00:00"));
    }

    @Test
    public void c13PortraitPlayerOnceAllowedKeepsPlayingOnMobileDataAndStopsWithoutANetwork() throws Exception {
        AppHost.network(ConnectivityManager.TYPE_MOBILE);
        AppHost app = open(1003, 0);
        assertTrue(app.describe(), app.front() instanceof ActivityPortraitVideoPlayer);
        Activity player = app.front();
        app.tap("继续");
        app.waitFor(2000);
        // Once allowed, a further switch to mobile data brings no dialog, and playback runs on to
        // 3–5 s after about 4 s of waiting.
        app.networkChange(ConnectivityManager.TYPE_MOBILE);
        app.waitFor(2000);
        assertTrue(app.describe(), app.dialog() == null);
        assertTrue(text(player, "time_current").matches("0:00:0[3-5]"));

        app.networkChange(-1);
        assertEquals("网络已经中断，请检查网络", app.newToast());
        String pausedAt = text(player, "time_current");
        app.waitFor(2000);
        assertEquals(pausedAt, text(player, "time_current"));
    }

    @Test
    public void c13CoursePlayerWithoutANetworkSaysSoAndStartsWhenAskedOnWifi() throws Exception {
        // Opening the course with no network gives the toast. Returning to Wi-Fi does not start
        // playback until play is tapped.
        AppHost.network(-1);
        TestSupport.login("504", "offline", "13800000504");
        AppHost app = open(1004, 0);
        Activity player = app.front();
        assertEquals("网络已经中断，请检查网络", app.newToast());
        app.waitFor(2000);
        assertEquals("0:00:00", text(player, "time_current_new"));
        app.networkChange(ConnectivityManager.TYPE_WIFI);
        app.waitFor(2000);
        assertEquals("0:00:00", text(player, "time_current_new"));
        showControls(app, player);
        app.tap("layout_pause");
        app.waitFor(2000);
        assertFalse(text(player, "time_current_new").equals("0:00:00"));
    }

    /** Taps the picture to bring the player's controls back when they have hidden themselves. */
    private static void showControls(AppHost app, Activity player) {
        // The picture is tapped only when the controls are hidden, so calling this with them
        // already shown leaves them as they are.
        if (!view(player, "layout_control").isShown()) {
            app.tap("content_view");
        }
    }

    /** The server's learn record of a mobile number on a content. */
    private JsonObject learnRecord(String mobile, long contentId) {
        // Scans every learn record and returns the first whose userMobile and contentId both
        // match. When none matches, it throws an AssertionError naming both.
        for (JsonElement element : server.getStore().list("learn_records")) {
            JsonObject record = element.getAsJsonObject();
            if (mobile.equals(record.get("userMobile").getAsString()) && record.get("contentId").getAsLong() == contentId) {
                return record;
            }
        }
        throw new AssertionError("no learn record of " + mobile + " on " + contentId);
    }
}
