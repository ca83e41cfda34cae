/*
 * Opens live, replay and video contents the way a user does, by searching on the main screen and
 * tapping a hit, and checks the screen the app routes each one to and how it behaves. That covers
 * login and access-code gates, authorisation, playback gestures, data-network warnings, likes,
 * sharing, and casting to a simulated TV receiver. Each test starts from a freshly opened main
 * screen and the shared StubServer. Contents are found through a fixed search word per content id,
 * and side effects such as play counts are read back from the server's store. Some tests point
 * ApiRequest.baseUrl elsewhere or change the network type; tearDown restores only the base URL.
 */
package cn.dalvotro.ngonlineapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import app.cache.store.CaptchaCache;

import cn.dalvotro.business.parser.ApiRequest;
import cn.dalvotro.business.parser.CourseInfo;
import cn.dalvotro.ngonlineapp.ui.ActivityLiveCaptcha;
import cn.dalvotro.ngonlineapp.ui.ActivityNewVPlayer;
import cn.dalvotro.ngonlineapp.ui.ActivityPortraitVideoPlayer;
import cn.dalvotro.ngonlineapp.ui.ActivitySearch;
import cn.dalvotro.ngonlineapp.ui.ActivityStandardLive;
import cn.dalvotro.ngonlineapp.ui.ContentLauncher;
import cn.dalvotro.ngonlineapp.ui.lebo.ActivityLecastGuide;
import cn.dalvotro.ngonlineapp.ui.lebo.ActivitySearchDevice;
import cn.dalvotro.ngonlineapp.ui.olearn.ActivityOnlineLearningPlayer;
import cn.dalvotro.ngonlineapp.ui.polyv.watch.PolyvCloudClassHomeActivity;
import cn.dalvotro.ngonlineapp.ui.user.ActivityLogin;

import com.easefun.polyv.businesssdk.api.common.player.microplayer.PolyvCommonVideoView;
import com.google.gson.JsonObject;
import com.hpplay.sdk.source.browse.api.LelinkServiceInfo;

import java.util.HashMap;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

/** Live classes (D1-D5) and casting to a TV (E1-E3), through the app as its manifest joins them. */
@RunWith(RobolectricTestRunner.class)
public class LiveJobsTest {

    /**
     * The casting help page that both the device search screen and the guide screen are expected
     * to load.
     */
    private static final String HELP_PAGE = "https://cdn.hpplay.com.cn/h5/app/helpGuide.html";

    /** A search word for each content the tests open (the list shows the first few hits). */
    private static final Map<Long, String> KEYWORDS = new HashMap<>();

    static {
        // Ids and words are paired by index, so both arrays must keep the same length and order; a
        // missing id makes search type a null word.
        long[] ids = {1002, 1003, 1004, 1006, 1007, 1008, 1010, 1011};
        String[] words = {"Java", "急救", "安全生产", "直播课", "回放", "开学典礼", "内训", "公开课"};
        for (int i = 0; i < ids.length; i++) {
            KEYWORDS.put(ids[i], words[i]);
        }
    }

    /**
     * The shared stub server, used to restore the base URL and to read stored likes and records.
     */
    private StubServer server;
    private AppHost app;

    @Before
    public void setUp() throws Exception {
        server = TestSupport.server();
        app = TestSupport.openMain();
    }

    @After
    public void tearDown() {
        // d3_networkErrorOffersARetry points the static base URL at an unreachable port; restoring
        // it here keeps later tests from failing on the network, even if that test stops before
        // resetting it itself.
        ApiRequest.baseUrl = server.baseUrl();
    }

    /** The stand-in's record of a content. */
    private static JsonObject contentJson(long id) throws Exception {
        // Reads the content's record from the server store by content_id, so tests can check
        // counters the app changes.
        return TestSupport.stored("contents", "content_id", id);
    }

    /** Finds a content with the search of the main screen; gives the name the user then taps. */
    private String search(long id) throws Exception {
        // After back, the search screen may still be in front; opening the search again from there
        // would tap a view that is not shown.
        if (!(app.front() instanceof ActivitySearch)) {
            app.tap("搜索");
        }
        app.type("edit_key", KEYWORDS.get(id)).tap("search_btn");
        // Gives the search request time to return its hits before the caller taps one.
        app.waitFor(500);
        // Returns the stored name, which is the text shown in the hit list and therefore the text
        // to tap.
        return contentJson(id).get("content_name").getAsString();
    }

    /** Opens a content as the user does: searches for it and taps it. */
    private void open(long id) throws Exception {
        app.tap(search(id));
        app.settle(300);
    }

    /**
     * Finds the SDK's video view among the direct children of the player layout; the test fails if
     * none is there.
     */
    private static PolyvCommonVideoView<?> video(PolyvCloudClassHomeActivity screen) {
        ViewGroup layout = (ViewGroup) screen.findViewById(R.id.layout_polyv_video);
        for (int i = 0; i < layout.getChildCount(); i++) {
            if (layout.getChildAt(i) instanceof PolyvCommonVideoView) {
                return (PolyvCommonVideoView<?>) layout.getChildAt(i);
            }
        }
        throw new AssertionError("no video view");
    }

    private void awaitScreen(Class<?> type) throws Exception {
        app.until(() -> type.isInstance(app.front()));
    }

    @Test
    public void d1_liveClassAsksForLoginThenOpensTheLiveScreenWhenNoAuthIsNeeded() throws Exception {
        // Content 1011 is a live class and nobody is logged in, so the app asks for login first.
        open(1011);
        awaitScreen(ActivityLogin.class);

        app.back();
        TestSupport.login("5201", "viewer", "13800005201");
        // Logged in, the same content opens the live screen straight away, with no code, and the
        // video is playing on channel 1880011.
        open(1011);

        awaitScreen(PolyvCloudClassHomeActivity.class);
        PolyvCloudClassHomeActivity screen = (PolyvCloudClassHomeActivity) app.front();
        assertTrue(app.texts().contains("公开课直播"));
        assertTrue(video(screen).isPlaying());
        assertEquals("1880011", screen.getIntent().getStringExtra("liveId"));
    }

    @Test
    public void d2_accessCodeIsCheckedRememberedAndSentAgainNextTime() throws Exception {
        TestSupport.login("5201", "viewer", "13800005201");
        // Reads the play count before opening, to check later how many opens were counted.
        int views = contentJson(1006).get("attention_degree").getAsInt();
        open(1006);
        awaitScreen(ActivityLiveCaptcha.class);

        // An empty code is refused locally; a wrong code goes to the server and is refused, and
        // nothing is cached for the content.
        app.tap("进入");
        assertEquals("请输入验证码", app.newToast());
        app.type("edit_pwd", "1234").tap("进入");
        app.waitFor(500);
        assertEquals("验证码错误", app.newToast());
        assertNull(CaptchaCache.load().get(2006L));

        // The right code opens the live screen as a normal live and is cached under key 2006 (the
        // remember box is left as it is).
        app.type("edit_pwd", "8866").tap("进入");
        awaitScreen(PolyvCloudClassHomeActivity.class);
        assertTrue(((PolyvCloudClassHomeActivity) app.front()).getIntent().getBooleanExtra("normallive", false));
        assertEquals("8866", CaptchaCache.load().get(2006L).captcha);

        app.back();
        // The second open sends the cached code again and enters without the code screen; the two
        // successful opens raise the play count by 2.
        open(1006);
        awaitScreen(PolyvCloudClassHomeActivity.class);
        assertEquals("1880006", app.front().getIntent().getStringExtra("liveId"));
        app.waitFor(300);
        assertEquals(views + 2, contentJson(1006).get("attention_degree").getAsInt());
    }

    @Test
    public void d2_codeNotRememberedWhenUntickedAndAChannelTheLiveServiceLacksIsReported() throws Exception {
        TestSupport.login("5201", "viewer", "13800005201");
        CourseInfo live = TestSupport.content(1006);
        // Points the live at a channel the server does not know, to see the live service's error
        // passed through as a toast.
        live.contentResources.get(0).resourceExt1 = "1889999";
        ContentLauncher.launchContent(app.front(), live, 0);
        awaitScreen(ActivityLiveCaptcha.class);

        // Tapping the remember box first unticks it, so even a right code must not be cached.
        app.tap("if_rem_password_checkbox").type("edit_pwd", "8866").tap("进入");
        app.waitFor(500);

        assertTrue(app.front() instanceof ActivityLiveCaptcha);
        assertEquals("channel not found: 1889999", app.newToast());
        assertNull(CaptchaCache.load().get(2006L));
    }

    @Test
    public void d3_automaticAuthorisationLetsAllowedUsersInAndShowsTheHintToOthers() throws Exception {
        // This user is allowed in by automatic authorisation, so content 1010 opens on channel
        // 1880010.
        TestSupport.login("101", "zhangsan", "13800138000");
        open(1010);
        awaitScreen(PolyvCloudClassHomeActivity.class);
        assertEquals("1880010", app.front().getIntent().getStringExtra("liveId"));
        app.back();

        // This user is not allowed: the code screen stays, its input area is invisible and the
        // no-permission hint shows.
        TestSupport.login("104", "zhaoliu", null);
        open(1010);
        app.waitFor(500);
        assertTrue(app.describe(), app.front() instanceof ActivityLiveCaptcha);
        assertEquals(View.INVISIBLE, app.front().findViewById(R.id.layout_view).getVisibility());
        assertTrue(app.texts(), app.texts().contains("您暂无权限观看此直播"));
    }

    @Test
    public void d3_networkErrorOffersARetry() throws Exception {
        TestSupport.login("101", "zhangsan", "13800138000");
        // Nothing listens on port 1, so the authorisation request fails and the retry prompt
        // appears.
        ApiRequest.baseUrl = "http://127.0.0.1:1";
        ContentLauncher.launchContent(app.front(), TestSupport.content(1010), 0);
        app.waitFor(500);
        assertTrue(app.texts(), app.texts().contains("网络不给力，请稍候再试！"));

        ApiRequest.baseUrl = server.baseUrl();
        // With the real base URL back, retry repeats the check and opens the live screen.
        app.tap("重试");
        awaitScreen(PolyvCloudClassHomeActivity.class);
    }

    /** A touch on a view at x, y, at the given time of the app clock. */
    private static void touch(View view, int action, float x, float y, long downTime, long time) {
        // The event is recycled after dispatch, as obtained MotionEvents are pooled.
        MotionEvent event = MotionEvent.obtain(downTime, time, action, x, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    private static void doubleTap(View view) {
        // Two down/up pairs 150 ms apart, each held 50 ms, at 70% of the width and 50 px down;
        // downTime marks the start of each gesture.
        long t = SystemClock.uptimeMillis();
        float x = view.getWidth() * 0.7f;
        touch(view, MotionEvent.ACTION_DOWN, x, 50, t, t);
        touch(view, MotionEvent.ACTION_UP, x, 50, t, t + 50);
        touch(view, MotionEvent.ACTION_DOWN, x, 50, t + 150, t + 150);
        touch(view, MotionEvent.ACTION_UP, x, 50, t + 150, t + 200);
    }

    @Test
    public void d4_replayPlaysAndAnswersDoubleTapAndBrightnessSwipe() throws Exception {
        open(1007);
        awaitScreen(PolyvCloudClassHomeActivity.class);
        PolyvCloudClassHomeActivity screen = (PolyvCloudClassHomeActivity) app.front();
        PolyvCommonVideoView<?> video = video(screen);
        // Content 1007 is a replay: it opens with playback id pb2007, plays at once and hides the
        // cover image.
        assertEquals("pb2007", screen.getIntent().getStringExtra("playBackId"));
        assertTrue(video.isPlaying());
        assertEquals(View.GONE, screen.findViewById(R.id.img_polyv_cover).getVisibility());

        // Each double tap toggles playback: the first pauses, the second resumes.
        doubleTap(video);
        assertFalse(video.isPlaying());
        doubleTap(video);
        assertTrue(video.isPlaying());

        long t = SystemClock.uptimeMillis();
        // A vertical drag of 60 px near the left edge shows the brightness tip while the finger is
        // down; on release the tip hides and the window keeps 0.42 brightness.
        touch(video, MotionEvent.ACTION_DOWN, 20, 40, t, t);
        touch(video, MotionEvent.ACTION_MOVE, 20, 100, t, t + 50);
        TextView tip = (TextView) screen.findViewById(R.id.txt_polyv_brightness);
        assertEquals(View.VISIBLE, tip.getVisibility());
        assertEquals("亮度 42%", tip.getText().toString());
        touch(video, MotionEvent.ACTION_UP, 20, 100, t, t + 100);
        assertEquals(View.GONE, tip.getVisibility());
        assertEquals(0.42f, screen.getWindow().getAttributes().screenBrightness, 0.001f);
    }

    @Test
    public void d4_replayWithoutItsVideoReportsTheError() throws Exception {
        CourseInfo replay = TestSupport.content(1007);
        // Blanking the replay's video field makes the player report a main-video error and not
        // start playing.
        replay.contentResources.get(0).resourceExt2 = "";
        ContentLauncher.launchContent(app.front(), replay, 0);
        awaitScreen(PolyvCloudClassHomeActivity.class);

        assertEquals("主视频播放异常", app.newToast());
        assertFalse(video((PolyvCloudClassHomeActivity) app.front()).isPlaying());
    }

    /** The back key as the device sends it: down and up through the activity in front. */
    private void keyBack() {
        Activity activity = app.front();
        // Going through dispatchKeyEvent lets any key handler of the activity or its views see the
        // key, as a device back press would.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        app.settle(300);
    }

    private int visibility(String idName) {
        // Resolves the id by name at run time; an unknown name gives 0, findViewById then returns
        // null and the call throws.
        int id = app.front().getResources().getIdentifier(idName, "id", app.front().getPackageName());
        return app.front().findViewById(id).getVisibility();
    }

    /** The play count the stand-in now holds for a content. */
    private static long attention(long contentId) throws Exception {
        return contentJson(contentId).get("attention_degree").getAsLong();
    }

    @Test
    public void d5_standardLiveStartsAfterTheDataWarningAndGoesFullScreen() throws Exception {
        long before = attention(1008);
        // On a mobile data connection the standard live screen first warns about data charges.
        AppHost.network(ConnectivityManager.TYPE_MOBILE);
        open(1008);
        awaitScreen(ActivityStandardLive.class);
        assertTrue(app.texts(), app.texts().contains("您目前处于数据网络，继续播放将产生流量费用"));
        // Cancelling the warning leaves the info pane with the live's title and no "more" link.
        app.tap("取消");
        assertTrue(app.texts(), app.texts().contains("开学典礼 | ") && app.texts().contains("春季开学典礼直播"));
        assertFalse(app.texts().contains("更多"));

        // Start then confirming the warning plays: the start layout hides and the video view
        // shows.
        app.tap("start_play_btn").tap("继续播放");
        app.waitFor(1000);
        assertEquals(View.GONE, visibility("layout_start"));
        assertEquals(View.VISIBLE, visibility("video_view"));
        app.waitFor(5000);
        // After 5 s the shown play count is one above the stored count read before opening.
        assertEquals(String.valueOf(before + 1), app.text("play_count"));
        // Tapping the text area hides the title bar text, and tapping the video brings it back.
        app.tap("layout_text_view");
        assertFalse(app.texts().contains("开学典礼 | "));
        app.tap("video_layout");
        assertTrue(app.texts().contains("开学典礼 | "));

        // Full screen turns landscape and hides the content pane; the first back leaves full
        // screen, the second leaves the live screen back to the search.
        app.tap("layout_screen");
        assertEquals(Configuration.ORIENTATION_LANDSCAPE, app.front().getResources().getConfiguration().orientation);
        assertEquals(View.GONE, visibility("layout_content"));
        keyBack();
        assertTrue(app.front() instanceof ActivityStandardLive);
        assertEquals(View.VISIBLE, visibility("layout_content"));
        keyBack();
        assertTrue(app.describe(), app.front() instanceof ActivitySearch);
    }

    @Test
    public void d5_withoutNetworkTheErrorShowsAndRefreshStartsOnceItIsBack() throws Exception {
        AppHost.network(ConnectivityManager.TYPE_MOBILE);
        open(1008);
        awaitScreen(ActivityStandardLive.class);
        app.tap("取消");
        // With the network set to -1, start reports the broken connection as a toast and shows the
        // error layout.
        AppHost.network(-1);
        app.tap("start_play_btn");
        assertEquals("网络已经中断，请检查网络", app.newToast());
        assertEquals(View.VISIBLE, visibility("error_layout"));

        AppHost.network(ConnectivityManager.TYPE_WIFI);
        // Once Wi-Fi is back, refresh hides the error and starts playing without a second warning.
        app.tap("刷新");
        app.waitFor(1000);
        assertEquals(View.GONE, visibility("error_layout"));
        assertEquals(View.GONE, visibility("layout_start"));
        assertEquals(View.VISIBLE, visibility("video_view"));
    }

    @Test
    public void d5_likeOnceShareAndTheLikeIsRememberedNextTime() throws Exception {
        TestSupport.login("5201", "viewer", "13800005201");
        AppHost.network(ConnectivityManager.TYPE_WIFI);
        open(1008);
        awaitScreen(ActivityStandardLive.class);

        // The first like goes to the server and counts 1; the liked button then only answers that
        // the user already liked.
        app.tap("layout_likes_no");
        app.waitFor(500);
        assertEquals("点赞成功", app.newToast());
        assertEquals("1", app.text("likes_count"));
        app.tap("layout_likes");
        assertEquals("您已经赞过", app.newToast());
        assertTrue(server.getStore().list("likes").toString().contains("\"uid\":\"5201\",\"content_id\":1008"));

        app.tap("layout_share");
        // The second share row gives a text of the live's name and its learning page address for
        // content 1008 and resource 2008.
        app.row(null, 1);
        String shared = TestSupport.shared(app);
        assertTrue(shared, shared.startsWith("share to WEIXIN: 春季开学典礼直播 ")
                && shared.endsWith("/web/learnOnline.html?contentId=1008&resId=2008"));

        keyBack();
        // On reopening, the server's like record makes the screen show the liked button and hide
        // the unliked one.
        open(1008);
        awaitScreen(ActivityStandardLive.class);
        app.waitFor(300);
        assertEquals(View.VISIBLE, visibility("layout_likes"));
        assertEquals(View.GONE, visibility("layout_likes_no"));
    }

    /** Opens a video content whose player offers casting, the permission the cast button needs granted. */
    private void openPlayer(long id, Class<?> player) throws Exception {
        // The cast button asks for storage permission first, so granting it up front lets casting
        // tests go straight to the device search.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        AppHost.network(ConnectivityManager.TYPE_WIFI);
        open(id);
        awaitScreen(player);
        // Gives the player time to finish loading before casting.
        app.waitFor(500);
    }

    private void pickTestTv(String castButton) throws Exception {
        // The search lists the simulated receiver, and tapping its name picks it.
        app.tap(castButton);
        awaitScreen(ActivitySearchDevice.class);
        app.tap("Test TV");
    }

    @Test
    public void e1_searchListsTheReceiverRefreshesAndHandsThePickBack() throws Exception {
        openPlayer(1002, ActivityNewVPlayer.class);
        app.tap("cast_screen");
        awaitScreen(ActivitySearchDevice.class);
        assertTrue(app.texts(), app.texts().contains("Test TV"));
        // With a receiver found at once, no waiting dialog is left open.
        assertNull(app.dialog());

        app.tap("refresh");
        assertTrue(app.texts(), app.texts().contains("Test TV"));
        ActivitySearchDevice search = (ActivitySearchDevice) app.front();
        // Tapping the first row hands the pick back: the search finishes with result code 4561 and
        // the receiver in mSelectInfo, and the player is in front again.
        app.row("recycler_browse", 0);

        assertTrue(search.isFinishing());
        assertEquals(4561, shadowOf(search).getResultCode());
        assertEquals("Test TV", ((LelinkServiceInfo) shadowOf(search).getResultIntent()
                .getParcelableExtra("mSelectInfo")).getName());
        assertTrue(app.front() instanceof ActivityNewVPlayer);
    }

    @Test
    public void e1_castButtonAsksForTheStoragePermissionFirst() throws Exception {
        AppHost.network(ConnectivityManager.TYPE_WIFI);
        open(1002);
        awaitScreen(ActivityNewVPlayer.class);

        app.tap("cast_screen");
        // Denying the permission keeps the player in front with an explanatory toast; granting it
        // on a second tap opens the search.
        app.permission(false);
        assertEquals("投屏需要获取您读取设备的权限", app.newToast());
        assertTrue(app.front() instanceof ActivityNewVPlayer);

        app.tap("cast_screen");
        app.permission(true);
        awaitScreen(ActivitySearchDevice.class);
    }

    @Test
    public void e1_withNoReceiverTheSearchTimesOutToTheHelpPage() throws Exception {
        openPlayer(1002, ActivityNewVPlayer.class);
        // With the network set to -1 no receiver is found, so the search shows its waiting dialog.
        AppHost.network(-1);
        app.tap("cast_screen");
        awaitScreen(ActivitySearchDevice.class);
        assertNotNull(app.dialog());

        // After 10 s the search times out: a toast, the no-device layout and the help page in its
        // web view.
        app.waitFor(10000);
        assertEquals("请求超时，请刷新重试", app.newToast());
        assertEquals(View.VISIBLE, visibility("no_device_layout"));
        assertEquals(HELP_PAGE, shadowOf((WebView) app.find("webview")).getLastLoadedUrl());

        AppHost.network(ConnectivityManager.TYPE_WIFI);
        // Refreshing once Wi-Fi is back hides the no-device layout and lists the receiver.
        app.tap("refresh");
        assertEquals(View.GONE, visibility("no_device_layout"));
        assertTrue(app.texts(), app.texts().contains("Test TV"));
    }

    /**
     * Casts to the simulated TV from the player in front: connected and playing as the SDK reports
     * it, paused and resumed with the player's pause button.
     */
    private void castPauseAndResume(String castButton) throws Exception {
        pickTestTv(castButton);
        // Connection and playback start arrive as SDK callbacks, so the wait must cover both
        // before the toasts are checked.
        app.waitFor(1500);
        // showedToast looks at every toast shown so far, not only the newest, so the order of
        // these two checks does not matter.
        assertTrue(ShadowToast.showedToast("Lelink  Test TV连接成功"));
        assertTrue(ShadowToast.showedToast("开始播放"));
        assertEquals("Test TV", app.text("device_name_success"));

        // The pause button toggles the cast: the first tap pauses, the second resumes after a
        // short wait.
        app.tap("layout_pause");
        assertEquals("暂停播放", app.newToast());
        app.tap("layout_pause");
        app.waitFor(300);
        assertEquals("开始播放", app.newToast());
    }

    @Test
    public void e2_castFromTheVideoPlayerPauseResumeChangeDeviceAndStop() throws Exception {
        openPlayer(1002, ActivityNewVPlayer.class);
        castPauseAndResume("cast_screen");

        // Switching device goes through the same search and reconnects to the same receiver.
        pickTestTv("切换设备");
        app.waitFor(500);
        assertEquals("Test TV", app.text("device_name_success"));

        // Quitting the cast hides the connected panel and shows the local video again.
        app.tap("退出投屏");
        assertEquals(View.GONE, visibility("layout_connect_success"));
        assertEquals(View.VISIBLE, visibility("video_view"));
    }

    @Test
    public void e2_castFromThePortraitPlayer() throws Exception {
        openPlayer(1003, ActivityPortraitVideoPlayer.class);
        castPauseAndResume("layout_cast_screen");

        app.tap("close_lecast_success");
        assertEquals(View.GONE, visibility("layout_connect_success"));
        assertEquals(View.VISIBLE, visibility("video_view"));
    }

    @Test
    public void e2_castFromTheOnlineLearningPlayer() throws Exception {
        // This player needs a logged-in learner and phone-state permission before it opens.
        TestSupport.login("5301", "learner", "13800005301");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        openPlayer(1004, ActivityOnlineLearningPlayer.class);
        castPauseAndResume("cast_screen");

        app.tap("close_lecast_success");
        assertEquals(View.GONE, visibility("layout_connect_success"));
        assertEquals(View.VISIBLE, visibility("video_view"));
    }

    @Test
    public void e2_aReceiverThatCannotBeReachedIsReported() throws Exception {
        openPlayer(1002, ActivityNewVPlayer.class);
        app.tap("cast_screen");
        awaitScreen(ActivitySearchDevice.class);
        // Cutting the network after the search but before the pick makes the connection fail: the
        // failure toast shows and the local video stays.
        AppHost.network(-1);
        app.tap("Test TV");
        app.waitFor(500);

        assertTrue(ShadowToast.showedToast("Test TV连接失败"));
        assertEquals(View.GONE, visibility("layout_connect"));
        assertEquals(View.VISIBLE, visibility("video_view"));
    }

    @Test
    public void e3_helpPageGoesBackThroughItsHistoryThenCloses() throws Exception {
        openPlayer(1002, ActivityNewVPlayer.class);
        app.tap("cast_screen");
        awaitScreen(ActivitySearchDevice.class);
        app.tap("help");
        awaitScreen(ActivityLecastGuide.class);
        WebView web = (WebView) app.find("webview");
        assertEquals(HELP_PAGE, shadowOf(web).getLastLoadedUrl());

        // A link on the page, followed as the web engine does: the client keeps it in this view.
        shadowOf(web).pushEntryToHistory(HELP_PAGE);
        String link = "https://cdn.hpplay.com.cn/h5/app/tvGuide.html";
        // The guide's client claims the link, keeping it in this web view; the shadow loads
        // nothing itself, so the test pushes the link into history.
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, link));
        shadowOf(web).pushEntryToHistory(link);
        assertEquals(link, shadowOf(web).getLastLoadedUrl());
        // The first back steps the web view back once and keeps the guide open; the second, with
        // no history left to use, closes it to the search screen.
        keyBack();
        assertTrue(app.front() instanceof ActivityLecastGuide);
        assertEquals(1, shadowOf(web).getGoBackInvocations());
        keyBack();
        assertTrue(app.describe(), app.front() instanceof ActivitySearchDevice);
    }
}
