/*
 * Runs start-up, privacy consent, the splash, the main screen's tabs, deep links and the login
 * prompt through AppHost against TestSupport's server. Most tests start from TestSupport.openMain.
 * consentedLaunch instead stores consent and reruns the Application's onCreate, which prefetches
 * the splash list. openLink stores consent and initialises the SDKs before opening a link. Splash
 * tests seed SplashCache through cacheSplashes and point ApiRequest.baseUrl where nothing answers,
 * so that only the cache is used. The session-timeout tests instrument the lifecycle callbacks so
 * that idling the main looper advances their clock.
 */
package cn.dalvotro.ngonlineapp;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Looper;
import android.view.View;

import app.account.AccountManager;
import app.cache.store.SplashCache;
import app.cache.store.SplashRecord;
import app.util.PrefUtil;
import app.util.RootChecker;

import cn.dalvotro.business.parser.ApiRequest;
import cn.dalvotro.business.parser.CourseInfo;
import cn.dalvotro.business.parser.Splash;
import cn.dalvotro.business.parser.SubChannel;
import cn.dalvotro.ngonlineapp.ui.ActivityContentList;
import cn.dalvotro.ngonlineapp.ui.ActivityLauncher;
import cn.dalvotro.ngonlineapp.ui.ActivityNavigation;
import cn.dalvotro.ngonlineapp.ui.ActivityNewVPlayer;
import cn.dalvotro.ngonlineapp.ui.ActivitySuggestion;
import cn.dalvotro.ngonlineapp.ui.DeepLinkActivity;
import cn.dalvotro.ngonlineapp.ui.MainActivity;
import cn.dalvotro.ngonlineapp.ui.about.ActivityPrivacyPolicy;
import cn.dalvotro.ngonlineapp.ui.about.ActivityTerms;
import cn.dalvotro.ngonlineapp.ui.course.ActivityCourseLearnPlay;
import cn.dalvotro.ngonlineapp.ui.course.ActivityCourseNoticeDetail;
import cn.dalvotro.ngonlineapp.ui.splash.ActivitySplashLink;
import cn.dalvotro.ngonlineapp.ui.user.ActivityLogin;

import com.google.gson.JsonObject;

import java.time.Duration;
import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.util.ReflectionHelpers;

import stubserver.StubServer;

/** The start and the main screen's tabs (jobs A1-A13, B1, B4, B5, K1), through the app as a user goes. */
@RunWith(RobolectricTestRunner.class)
public class StartJobsTest {

    /**
     * The shared test server, used for its store's lists and to build expected URLs.
     */
    private StubServer server;
    /**
     * The running Application, cast so that tests can call onCreate and initSdks directly.
     */
    private NGApplication app;

    @Before
    public void setUp() throws Exception {
        server = TestSupport.server();
        app = (NGApplication) RuntimeEnvironment.getApplication();
    }

    /** A consented start as the Application's onCreate makes it: the consent read from the prefs. */
    private AppHost consentedLaunch() {
        // Consent has to be stored before onCreate runs, since onCreate reads it to decide whether
        // to start the SDKs and the splash prefetch.
        PrefUtil.put(app, "sp_privacy", true);
        app.onCreate();
        // The new host opens nothing yet, so a caller can wait for the prefetch before launching.
        return new AppHost();
    }

    /** What is in front, for a failure's message (leaves the toasts to the test). */
    private static String seen(AppHost host) {
        return host.front() + ": " + host.texts();
    }

    /**
     * duration is the countdown in seconds, and ifSkip 1 gives a tappable skip label while 0 gives
     * a bare countdown, as the splash tests show.
     */
    private static Splash splash(String title, String url, int duration, int ifSkip) {
        Splash splash = new Splash();
        splash.setTitle(title);
        splash.setRedirectionUrl(url);
        splash.setIcon("");
        splash.setDuration(duration);
        splash.setIfSkip(ifSkip);
        return splash;
    }

    private static void cacheSplashes(Splash... splashes) {
        SplashRecord record = new SplashRecord();
        // This replaces what the launcher reads when no fresh list arrives from the server.
        record.splashList = Arrays.asList(splashes);
        SplashCache.load().put(record);
    }

    // ---- A1 - A5: start-up, consent, splash ----

    @Test
    public void consentedStartInitialisesSdksPrefetchesSplashAndShowsIt() throws Exception {
        AppHost host = consentedLaunch();
        // The prefetch runs off the main thread; once the cache holds it, ActivityLauncher.adList
        // holds the same server splash.
        TestSupport.waitFor(() -> SplashCache.load().get(1L) != null);
        assertEquals("春季在线课程", SplashCache.load().get(1L).splashList.get(0).getTitle());
        assertEquals("春季在线课程", ActivityLauncher.adList.get(0).getTitle());

        host.launch();
        assertTrue(seen(host), host.front() instanceof ActivityLauncher);
        assertTrue(seen(host), host.texts().contains("Copyright©2015-"));
        // Two seconds pass before the splash appears with the server's 3-second countdown; three
        // more seconds end it and open the main screen.
        host.waitFor(2000);
        assertEquals("跳过 3s", host.texts());
        host.waitFor(3000);
        assertTrue(seen(host), host.front() instanceof MainActivity);
    }

    @Test
    public void agreeingToThePrivacyPolicyStoresConsentAndGoesOn() throws Exception {
        // A start with no consent stored shows the privacy dialog over the launcher.
        AppHost host = new AppHost().launch();
        assertNotNull(host.dialog());
        assertTrue(seen(host), host.texts().contains("《用户协议》和《隐私政策》"));
        host.tap("同意");
        assertEquals(true, PrefUtil.get(app, "sp_privacy", false));
        // Agreeing also stores the app's version code next to the consent.
        assertEquals(125L, PrefUtil.get(app, "sp_version_code", 0L));
        // No splash list is fetched on the first consent: the default second, then the main screen.
        assertEquals("跳过 1s", host.texts());
        host.waitFor(1000);
        assertTrue(seen(host), host.front() instanceof MainActivity);
        assertNull(SplashCache.load().get(1L));
    }

    @Test
    public void refusingThePrivacyPolicyExits() throws Exception {
        AppHost host = new AppHost().launch();
        host.tap("不同意");
        // Refusing ends the app and leaves consent false.
        assertTrue(seen(host), host.exited());
        assertEquals(false, PrefUtil.get(app, "sp_privacy", false));
    }

    @Test
    public void privacyDialogLinksOpenTermsAndPolicy() throws Exception {
        AppHost host = new AppHost().launch();
        // Each link opens its own screen over the launcher, and back returns to the dialog; the
        // second policy tap checks that the link still works after a return.
        host.tap("《用户协议》");
        assertTrue(seen(host), host.front() instanceof ActivityTerms);
        host.back();
        assertTrue(seen(host), host.front() instanceof ActivityLauncher);
        host.tap("《隐私政策》");
        assertTrue(seen(host), host.front() instanceof ActivityPrivacyPolicy);
        host.back();
        host.tap("《隐私政策》");
        assertTrue(seen(host), host.front() instanceof ActivityPrivacyPolicy);
    }

    @Test
    public void withoutAFreshListTheCachedSplashCountsDownAndSkips() throws Exception {
        cacheSplashes(splash("缓存广告", "", 5, 1));
        // Nothing answers at this address, so the fresh fetch fails and the cached five-second
        // splash is used.
        ApiRequest.baseUrl = "http://127.0.0.1:9";
        AppHost host = consentedLaunch().launch();
        host.waitFor(2000);
        // The label shows the full duration when the splash appears and one second less a second
        // later.
        assertEquals("跳过 5s", host.texts());
        host.waitFor(1000);
        assertEquals("跳过 4s", host.texts());
        // Skip ends the countdown early and goes straight to the main screen.
        host.tap("button_skip");
        assertTrue(seen(host), host.front() instanceof MainActivity);
    }

    @Test
    public void theSplashGoesOnWhenTheAppComesBackFromTheBackground() throws Exception {
        cacheSplashes(splash("缓存广告", "", 3, 1));
        ApiRequest.baseUrl = "http://127.0.0.1:9";
        AppHost host = consentedLaunch().launch();
        host.waitFor(2000);
        // home sends the app to the background and reopen brings it back; the remaining countdown
        // still opens the main screen in time.
        host.home().reopen();
        host.waitFor(3000);
        assertTrue(seen(host), host.front() instanceof MainActivity);
    }

    @Test
    public void anUnskippableSplashOnlyCountsDown() throws Exception {
        cacheSplashes(splash("缓存广告", "", 3, 0));
        ApiRequest.baseUrl = "http://127.0.0.1:9";
        AppHost host = consentedLaunch().launch();
        host.waitFor(2000);
        // With ifSkip 0 the label is only the seconds, and tapping it changes nothing until the
        // full countdown ends.
        assertEquals("3s", host.texts());
        host.tap("button_skip");
        assertTrue(seen(host), host.front() instanceof ActivityLauncher);
        host.waitFor(3000);
        assertTrue(seen(host), host.front() instanceof MainActivity);
    }

    @Test
    public void tappingTheSplashOpensItsLinkAndBackGoesToMain() throws Exception {
        AppHost host = consentedLaunch();
        // Waiting for the prefetch makes the shown splash the server's, whose link page is then
        // checked.
        TestSupport.waitFor(() -> ActivityLauncher.adList != null);
        host.launch().waitFor(2000);
        host.tap("layout_splash");
        assertTrue(seen(host), host.front() instanceof ActivitySplashLink);
        // The link screen's web view loads the splash's redirection URL and shows its title.
        assertEquals(server.baseUrl() + "/pages/spring.html",
                shadowOf((android.webkit.WebView) host.front().findViewById(R.id.webview)).getLastLoadedUrl());
        assertTrue(seen(host), host.texts().contains("春季在线课程"));
        // Closing the link screen goes on to the main screen rather than back to the launcher.
        host.tap("icon_layout");
        assertTrue(seen(host), host.front() instanceof MainActivity);
    }

    /**
     * Instrumented, the lifecycle callbacks read the host's clock (the looper's) as the device's,
     * so minutes pass without waiting them.
     */
    private static final String HOST_CLOCK = "cn.dalvotro.ngonlineapp.SessionLifecycleCallbacks";

    /** RootChecker looks for su only in system paths a test can't write: it answers as told. */
    @Implements(RootChecker.class)
    public static class ShadowRootChecker {
        /**
         * Static, so a test sets it before any activity asks; each test installing this shadow
         * sets it first, because the value outlives a test.
         */
        static boolean rooted;

        @Implementation
        protected static boolean isRooted() {
            return rooted;
        }
    }

    @Test
    @Config(shadows = ShadowRootChecker.class, instrumentedPackages = HOST_CLOCK)
    public void comingBackAfterFiveMinutesShowsTheSplashAgain() throws Exception {
        ShadowRootChecker.rooted = false;
        AppHost host = TestSupport.openMain();
        host.home();
        // Exactly 300 s in the background does not bring the splash back but 302 s does, so the
        // limit lies between them.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(300));
        host.reopen();
        assertTrue(seen(host), host.front() instanceof MainActivity);
        host.home();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(302));
        host.reopen();
        assertTrue(seen(host), host.front() instanceof ActivityLauncher);
        // The usual two seconds before the splash plus its 3-second countdown.
        host.waitFor(2000 + 3000);
        assertTrue(seen(host), host.front() instanceof MainActivity);
    }

    @Test
    @Config(shadows = ShadowRootChecker.class, instrumentedPackages = HOST_CLOCK)
    public void longUseAfterTheFirstConsentIsNoReturnFromTheBackground() throws Exception {
        ShadowRootChecker.rooted = false;
        // After first consent, 400 s of foreground use must not count as a return from the
        // background, so a tap still opens the navigation screen.
        AppHost host = new AppHost().launch().tap("同意");
        host.waitFor(1000);
        assertTrue(seen(host), host.front() instanceof MainActivity);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(400));
        host.tap("navigation_btn");
        assertTrue(seen(host), host.front() instanceof ActivityNavigation);
    }

    @Test
    @Config(shadows = ShadowRootChecker.class, instrumentedPackages = HOST_CLOCK)
    public void rootedPhoneIsWarned() throws Exception {
        ShadowRootChecker.rooted = true;
        AppHost host = TestSupport.openMain();
        // The root warning shows when the main screen starts, and confirming only closes it.
        assertEquals("检测到您的手机正处于root权限，会存在数据泄露的风险 | 确定", host.texts());
        host.tap("确定");
        assertNull(host.dialog());
        assertTrue(seen(host), host.front() instanceof MainActivity);
    }

    // ---- A6 - A9: the main screen ----

    @Test
    public void mainScreenHasFiveTabsAndThePagerFollowsThem() throws Exception {
        AppHost host = TestSupport.openMain();
        // The text list ends with the five tab labels in tab order.
        assertTrue(seen(host), host.texts().endsWith("推荐 | 专题 | 导航 | 我的 | 供求"));
        android.support.v4.view.ViewPager pager = host.front().findViewById(R.id.content_container);
        // Tabs are tapped out of order so that each is checked against its own page, ending with
        // the first tab back on page 0.
        String[] tabs = {"tab_2", "tab_3", "tab_4", "tab_5", "tab_1"};
        int[] pages = {1, 2, 3, 4, 0};
        for (int i = 0; i < tabs.length; i++) {
            host.tap(tabs[i]);
            assertEquals(pages[i], pager.getCurrentItem());
        }
        // Moving the pager without a tap must still highlight the fourth tab once the page has
        // settled and show that page's login prompt.
        pager.setCurrentItem(3, false);
        host.waitFor(300);
        assertEquals(host.front().getResources().getColor(R.color.tab_highlight),
                ((android.widget.TextView) host.front().findViewById(R.id.tab_text_4)).getCurrentTextColor());
        assertTrue(seen(host), host.texts().contains("点击登录"));
    }

    @Test
    public void doubleBackExitsAndASingleBackOnlyWarns() throws Exception {
        AppHost host = TestSupport.openMain();
        // A single back only warns. After 2.2 s the first press no longer counts, so the next back
        // warns again, and only a quick second press exits.
        host.back();
        assertEquals("再按一次退出程序", host.newToast());
        assertFalse(host.exited());
        Thread.sleep(2200);
        host.back();
        assertEquals("再按一次退出程序", host.newToast());
        host.back();
        assertTrue(seen(host), host.exited());
    }

    @Test
    public void locationReachesTheMainScreen() throws Exception {
        // The location is set before the main screen starts and ends up in MainActivity's static
        // fields.
        AppHost.location(31.23, 121.47);
        TestSupport.openMain();
        assertEquals(31.23, MainActivity.latitude, 1e-9);
        assertEquals(121.47, MainActivity.longitude, 1e-9);
    }

    // ---- A10: deep links ----

    /** A link opened from outside the app, once the user has consented. */
    private AppHost openLink(String uri) throws Exception {
        PrefUtil.put(app, "sp_privacy", true);
        app.initSdks(false);
        return new AppHost().open(uri);
    }

    @Test
    public void contentLinkOpensTheLinkedResource() throws Exception {
        AppHost host = openLink("ngonlineapp://content?contentId=1002&resId=2013");
        // The player opens only after the link has been resolved over the network; settle lets the
        // looper run between checks.
        TestSupport.waitFor(() -> {
            host.settle(50);
            return host.front() instanceof ActivityNewVPlayer;
        });
        Intent intent = host.front().getIntent();
        // The link's contentId becomes the content extra, and resId selects the resource at index
        // 1 of that content.
        assertEquals(1002L, ((CourseInfo) intent.getSerializableExtra("content")).contentId);
        assertEquals(1, intent.getIntExtra("index", -1));
    }

    @Test
    public void courseLinksOpenTheLessonsOrTheNotice() throws Exception {
        AppHost host = openLink("ngonlineapp://course/showLessonDetail?classId=7&courseLessonId=3");
        assertTrue(seen(host), host.front() instanceof ActivityCourseLearnPlay);
        assertEquals(7, host.front().getIntent().getIntExtra("classId", 0));
        // A second link, opened in the same host, reaches the notice screen with its id.
        host = new AppHost().start(new Intent(Intent.ACTION_VIEW,
                Uri.parse("ngonlineapp://course/recruitAnnouncement?recruitAnnouncementId=5")));
        assertTrue(seen(host), host.front() instanceof ActivityCourseNoticeDetail);
        assertEquals(5, host.front().getIntent().getIntExtra("recruitAnnouncementId", 0));
    }

    @Test
    public void unknownOrBrokenLinksOpenOneMainScreen() throws Exception {
        PrefUtil.put(app, "sp_privacy", true);
        app.initSdks(false);
        // An unknown path and a content link without contentId both end with the main screen in
        // front, as the first line of describe shows.
        AppHost host = new AppHost().start(new Intent(Intent.ACTION_VIEW, Uri.parse("ngonlineapp://other/page"))
                .setClass(app, DeepLinkActivity.class));
        String main = "screen: " + MainActivity.class.getName() + "\n";
        assertTrue(seen(host), host.describe().startsWith(main));
        host.start(new Intent(Intent.ACTION_VIEW, Uri.parse("ngonlineapp://content?resId=2013")));
        assertTrue(seen(host), host.describe().startsWith(main));
    }

    // ---- A11 - A13 ----

    private static float[] layerMatrix(View list) {
        // The list's layer paint, read through reflection, carries the colour filter whose matrix
        // is compared.
        Paint paint = ReflectionHelpers.getField(list, "mLayerPaint");
        ColorMatrix matrix = new ColorMatrix();
        ((ColorMatrixColorFilter) paint.getColorFilter()).getColorMatrix(matrix);
        return matrix.getArray();
    }

    /**
     * A saturation of 1 gives the identity matrix and 0 gives full grey.
     */
    private static float[] saturation(float value) {
        ColorMatrix matrix = new ColorMatrix();
        matrix.setSaturation(value);
        return matrix.getArray();
    }

    @Test
    public void listsTurnGreyOnDarkModeDates() throws Exception {
        AppHost host = TestSupport.openMain();
        // Without dark-mode dates the feed list draws in full colour.
        assertArrayEquals(saturation(1), layerMatrix(host.front().findViewById(R.id.sug_list)), 0);
        JsonObject range = new JsonObject();
        // A range from an hour ago to an hour ahead covers the present, so every tab shown
        // afterwards draws grey, the feed list included when the first tab comes back.
        range.addProperty("start_date", System.currentTimeMillis() - 3600_000L);
        range.addProperty("end_date", System.currentTimeMillis() + 3600_000L);
        server.getStore().list("dark_mode_dates").add(range);
        try {
            host.tap("tab_2");
            assertArrayEquals(saturation(0), layerMatrix(host.front().findViewById(R.id.topic_list)), 0);
            host.tap("tab_3");
            assertArrayEquals(saturation(0), layerMatrix(host.front().findViewById(R.id.navigation_list)), 0);
            host.tap("tab_1");
            assertArrayEquals(saturation(0), layerMatrix(host.front().findViewById(R.id.sug_list)), 0);
        } finally {
            // Removed in finally so that later tests see no dark range.
            server.getStore().list("dark_mode_dates").remove(range);
        }
    }

    @Test
    public void anExpiredTokenAsksToLogInAgain() throws Exception {
        TestSupport.login("u1", "alice", "13800000000");
        // Dropping the tokens invalidates the stored login, so opening the main screen brings up
        // the login prompt.
        server.getStore().dropTokens("u1");
        AppHost host = TestSupport.openMain();
        assertEquals("由于您长时间未操作，为确保安全，请重新登录 | 取消 | 确定", host.texts());
        host.tap("确定");
        assertTrue(seen(host), host.front() instanceof ActivityLogin);
        // Confirming opens the login screen with loginNum set to 1.
        assertEquals(1, host.front().getIntent().getIntExtra("loginNum", 0));
    }

    @Test
    public void cancellingTheLoginPromptStaysOnTheScreen() throws Exception {
        TestSupport.login("u1", "alice", "13800000000");
        server.getStore().dropTokens("u1");
        AppHost host = TestSupport.openMain();
        // Cancelling keeps the user on the main screen, and the my tab then shows the logged-out
        // header.
        host.tap("取消");
        assertNull(host.dialog());
        assertTrue(seen(host), host.front() instanceof MainActivity);
        host.tap("tab_4");
        assertTrue(seen(host), host.texts().contains("点击登录"));
    }

    @Test
    public void theLoginPromptGoesOnTheScreenInFrontAfterAnotherHasClosed() throws Exception {
        TestSupport.login("u1", "alice", "13800000000");
        AppHost host = TestSupport.openMain();
        // A search screen opens and closes first; the prompt raised when the feed is refreshed
        // after the token loss must appear on the main screen, which is in front again.
        host.tap("搜索");
        host.back();
        server.getStore().dropTokens("u1");
        host.pull("sug_list", false);
        host.untilShown("由于您长时间未操作，为确保安全，请重新登录");
        assertTrue(seen(host), host.front() instanceof MainActivity);
    }

    /** A content item the server adds to the news section while the user is elsewhere. */
    private JsonObject addNews(String name) {
        JsonObject content = new JsonObject();
        // Content 1999 in subchannel 102 with order 99 and no resources; as the feed tests show,
        // it lands first in the news section.
        content.addProperty("subchnl_id", 102);
        content.addProperty("content_id", 1999);
        content.addProperty("content_name", name);
        content.addProperty("content_order", 99);
        content.add("content_resource", new com.google.gson.JsonArray());
        server.getStore().list("contents").add(content);
        return content;
    }

    @Test
    @Config(qualifiers = "w360dp-h2400dp")
    public void feedReloadsAfterComingBackFromAContentList() throws Exception {
        AppHost host = TestSupport.openMain();
        JsonObject added = addNews("新增的通知");
        try {
            // Returning from the content list reloads the feed, so the item added meanwhile
            // appears.
            host.tap("更多");
            assertTrue(seen(host), host.front() instanceof ActivityContentList);
            host.back();
            host.waitFor(300);
            assertTrue(seen(host), host.texts().contains("新闻资讯 | 更多 | 新增的通知 | 新学期课程安排公布 | 在线教育发展报告发布"));
        } finally {
            server.getStore().list("contents").remove(added);
        }
    }

    @Test
    @Config(qualifiers = "w360dp-h2400dp")
    public void feedReloadsOnlyWhenAScreenMarkedAChange() throws Exception {
        AppHost host = TestSupport.openMain();
        JsonObject added = addNews("新增的通知");
        try {
            host.tap("navigation_btn");
            // Back from the navigation screen alone does not reload the feed.
            host.back();
            assertFalse(seen(host), host.texts().contains("新增的通知"));
            host.tap("navigation_btn");
            // What a player does after a play, like or comment changed a count.
            NGApplication.contentChanged = true;
            host.back();
            host.waitFor(300);
            assertTrue(seen(host), host.texts().contains("新闻资讯 | 更多 | 新增的通知 | 新学期课程安排公布"));
            // The reload clears the flag, so the next return does not reload again.
            assertFalse(NGApplication.contentChanged);
        } finally {
            server.getStore().list("contents").remove(added);
        }
    }

    // ---- B1, B4, B5, K1: the tabs ----

    @Test
    @Config(qualifiers = "w360dp-h2400dp")
    public void feedShowsTheRecommendedSections() throws Exception {
        AppHost host = TestSupport.openMain();
        // The tall screen lays out every section, so the whole text list can be compared in order.
        assertEquals("搜索 | 历史 | 导航 | 精彩推荐 | 更多 | 职业技能专题 | 新闻资讯 | 更多 | 新学期课程安排公布"
                + " | 在线教育发展报告发布 | 精品视频 | 更多 | 一分钟学急救 | Java 程序设计入门 | 直播课堂 | 更多 | 无需授权"
                + " | 推荐 | 专题 | 导航 | 我的 | 供求", host.texts());
        // Positions 1 to 4 of the pull-to-refresh list's inner ListView are checked for the view
        // type of each section.
        android.widget.ListAdapter adapter = ((android.widget.ListView) ((com.handmark.pulltorefresh.library
                .PullToRefreshListView) host.front().findViewById(R.id.sug_list)).getRefreshableView()).getAdapter();
        int[] types = new int[4];
        for (int i = 0; i < 4; i++) {
            types[i] = adapter.getItemViewType(i + 1);
        }
        assertArrayEquals(new int[] {13, 2, 4, 6}, types);
        host.tap("一分钟学急救");
        // The video opens with its content id in the content extra.
        assertEquals(1003L, ((CourseInfo) host.front().getIntent().getSerializableExtra("content")).contentId);
    }

    @Test
    @Config(qualifiers = "w360dp-h2400dp")
    public void feedShowsTheCachedPageFirstOnALaterStart() throws Exception {
        AppHost host = TestSupport.openMain();
        // A first load fills the cache; a later start with the server unreachable shows the
        // network toast but still lists the cached sections.
        assertTrue(seen(host), host.texts().contains("Java 程序设计入门"));
        String baseUrl = ApiRequest.baseUrl;
        ApiRequest.baseUrl = "http://127.0.0.1:9";
        try {
            host = new AppHost().start(new Intent(app, MainActivity.class));
            assertEquals("网络不给力", host.newToast());
            assertTrue(seen(host), host.texts().contains("精品视频 | 更多 | 一分钟学急救 | Java 程序设计入门"));
        } finally {
            ApiRequest.baseUrl = baseUrl;
        }
    }

    @Test
    public void feedWithoutServerOrCacheOffersARetry() throws Exception {
        // Without cache or server the feed offers a retry; baseUrl is restored before the tap so
        // that the retry reaches the server.
        String baseUrl = ApiRequest.baseUrl;
        ApiRequest.baseUrl = "http://127.0.0.1:9";
        AppHost host;
        try {
            PrefUtil.put(app, "sp_privacy", true);
            app.initSdks(false);
            host = new AppHost().start(new Intent(app, MainActivity.class));
            assertTrue(seen(host), host.texts().contains("网络不给力，请稍候再试！ | 重试"));
        } finally {
            ApiRequest.baseUrl = baseUrl;
        }
        host.tap("重试");
        host.waitFor(300);
        assertTrue(seen(host), host.texts().contains("精彩推荐"));
    }

    @Test
    public void topicsTabListsTopicsAndOpensOne() throws Exception {
        AppHost host = TestSupport.openMain();
        host.tap("tab_2");
        // Each topic shows its name followed by its subtitle; tapping one passes its id and name
        // to the suggestion screen.
        assertTrue(seen(host), host.texts().startsWith("职业技能专题 | 职业技能专题栏目 | 安全生产专题 | 安全生产专题栏目"));
        host.tap("安全生产专题");
        assertTrue(seen(host), host.front() instanceof ActivitySuggestion);
        assertEquals(202L, host.front().getIntent().getLongExtra("topic_id", 0));
        assertEquals("安全生产专题", host.front().getIntent().getStringExtra("topic_name"));
    }

    @Test
    public void navigationTabAndScreenShowTheGridAndOpenAChannel() throws Exception {
        AppHost host = TestSupport.openMain();
        host.tap("tab_3");
        // The navigation tab and the navigation screen show the same grid, and each channel opens
        // the content list with its channel, source tag and subchannel.
        assertTrue(seen(host), host.texts().startsWith("返回 | 栏目导航 | 新闻 | 视频 | 音频"));
        host.tap("视频");
        assertTrue(seen(host), host.front() instanceof ActivityContentList);
        assertEquals(3L, host.front().getIntent().getLongExtra("channel_id", 0));
        assertEquals("navigation", host.front().getIntent().getStringExtra("navigation"));
        assertEquals(302L, ((SubChannel) host.front().getIntent().getSerializableExtra("subChannel")).subchnlId);
        host.back();
        host.tap("tab_1");
        host.tap("navigation_btn");
        assertTrue(seen(host), host.front() instanceof ActivityNavigation);
        assertTrue(seen(host), host.texts().startsWith("返回 | 栏目导航 | 新闻 | 视频 | 音频"));
        host.tap("音频");
        assertEquals(303L, ((SubChannel) host.front().getIntent().getSerializableExtra("subChannel")).subchnlId);
        host.back();
        host.tap("navigation_back");
        assertTrue(seen(host), host.front() instanceof MainActivity);
    }

    @Test
    public void myTabShowsLoginOrTheAccount() throws Exception {
        AppHost host = TestSupport.openMain();
        host.tap("tab_4");
        // Logged out, the header offers login. After login, leaving the tab and coming back
        // refreshes it with the name and number. With no mobile number set, it offers to bind one.
        assertTrue(seen(host), host.texts().startsWith("点击登录 | 在线学习 | 课程学习 | 历史 | 我的收藏 | 我的供求"));
        host.tap("点击登录");
        assertTrue(seen(host), host.front() instanceof ActivityLogin);
        host.back();
        TestSupport.login("u1", "alice", "13800000000");
        host.tap("tab_1");
        host.tap("tab_4");
        assertTrue(seen(host), host.texts().startsWith("alice | 13800000000 | 在线学习"));
        AccountManager.getInstance().setUserMobile("");
        host.tap("tab_1");
        host.tap("tab_4");
        assertTrue(seen(host), host.texts().startsWith("alice | 绑定手机 | 在线学习"));
    }
}
