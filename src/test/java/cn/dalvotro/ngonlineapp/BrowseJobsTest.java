/*
 * Robolectric tests of browsing and search, run against the stub server through AppHost and
 * TestSupport. Each test checks the texts, toasts, row counts and started intents the app
 * produces. Network failure is forced by pointing the static ApiRequest.baseUrl at NO_SERVER or at
 * a SilentServer. A SilentServer holds connections open without replying, so loading dialogs stay
 * visible until it closes them. The @After method restores the server address. route() loads one
 * content by id, passes it to ContentLauncher and reads back the intent it started; listIntent()
 * builds a content-list intent directly, choosing a row layout by inner type.
 */
package cn.dalvotro.ngonlineapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.view.KeyEvent;
import android.widget.ListView;

import app.chapter.load.ContentLoadTask;
import app.db.DataManager;

import cn.dalvotro.business.parser.ApiRequest;
import cn.dalvotro.business.parser.CourseInfo;
import cn.dalvotro.business.parser.SubChannel;
import cn.dalvotro.ngonlineapp.ui.ActivityAPlayer;
import cn.dalvotro.ngonlineapp.ui.ActivityContentList;
import cn.dalvotro.ngonlineapp.ui.ActivityHtml;
import cn.dalvotro.ngonlineapp.ui.ActivityLiveCaptcha;
import cn.dalvotro.ngonlineapp.ui.ActivityNewVPlayer;
import cn.dalvotro.ngonlineapp.ui.ActivityPortraitVideoPlayer;
import cn.dalvotro.ngonlineapp.ui.ActivitySearch;
import cn.dalvotro.ngonlineapp.ui.ActivityStandardLive;
import cn.dalvotro.ngonlineapp.ui.ActivitySuggestion;
import cn.dalvotro.ngonlineapp.ui.ContentLauncher;
import cn.dalvotro.ngonlineapp.ui.olearn.ActivityOnlineLearnGuide;
import cn.dalvotro.ngonlineapp.ui.olearn.ActivityOnlineLearningPlayer;
import cn.dalvotro.ngonlineapp.ui.polyv.watch.PolyvCloudClassHomeActivity;
import cn.dalvotro.ngonlineapp.ui.user.ActivityBindingTel;
import cn.dalvotro.ngonlineapp.ui.user.ActivityLogin;

import com.google.gson.JsonObject;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.io.IOException;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

import stubserver.StubServer;

/** Browse and search content: the router, content lists, topic pages, topic share, search (B2, B3, B6-B10). */
@RunWith(RobolectricTestRunner.class)
public class BrowseJobsTest {

    /**
     * Loopback port 1, where these tests expect nothing to listen, so every request through it
     * fails as a network error.
     */
    private static final String NO_SERVER = "http://127.0.0.1:1";

    /** The app pointed back at the stand-in, where a test took it away. */
    @After
    public void pointBackAtTheServer() throws Exception {
        // JUnit runs this after every test, failed ones too, so a test that swapped baseUrl still
        // leaves the address restored for the next one.
        TestSupport.server();
    }

    // ---- B2 ----

    @Test
    public void routerOpensTheScreenOfEachResourceKind() throws Exception {
        AppHost host = TestSupport.openMain();

        // Ids 1001 to 1011 are contents of different kinds in the server's store. The index
        // argument comes back as the "index" extra, as 2 does for 1002 below.
        Intent html = route(host, 1001, 0);
        assertEquals(ActivityHtml.class.getName(), html.getComponent().getClassName());
        assertEquals(1001, ((CourseInfo) html.getSerializableExtra("content")).contentId);
        assertFalse(html.getBooleanExtra("disableFavorite", true));

        Intent landscape = route(host, 1002, 2);
        assertEquals(ActivityNewVPlayer.class.getName(), landscape.getComponent().getClassName());
        assertEquals(2, landscape.getIntExtra("index", -1));

        Intent portrait = route(host, 1003, 0);
        assertEquals(ActivityPortraitVideoPlayer.class.getName(), portrait.getComponent().getClassName());
        assertFalse(portrait.getBooleanExtra("ifRecord", true));

        assertEquals(ActivityAPlayer.class.getName(), route(host, 1005, 0).getComponent().getClassName());

        Intent replay = route(host, 1007, 0);
        assertEquals(PolyvCloudClassHomeActivity.class.getName(), replay.getComponent().getClassName());
        // Replay and live both open PolyvCloudClassHomeActivity and are told apart by playType:
        // 1001 here, 1002 for content 1011 in the live test.
        assertEquals(1001, replay.getIntExtra("playType", 0));

        assertEquals(ActivityStandardLive.class.getName(), route(host, 1008, 0).getComponent().getClassName());

        Intent topic = route(host, 1009, 0);
        assertEquals(ActivitySuggestion.class.getName(), topic.getComponent().getClassName());
        assertEquals(201, topic.getLongExtra("topic_id", 0));
        assertEquals("职业技能专题", topic.getStringExtra("topic_name"));
    }

    @Test
    public void onlineLearningAsksForLoginThenForAMobileBeforeThePlayer() throws Exception {
        AppHost host = TestSupport.openMain();
        // Logged out, content 1004 opens the guide. Logged in without a mobile number it opens the
        // binding screen, and with one it opens the player.
        assertEquals(ActivityOnlineLearnGuide.class.getName(), route(host, 1004, 0).getComponent().getClassName());

        TestSupport.login("501", "learner", "");
        Intent bind = route(host, 1004, 0);
        assertEquals(ActivityBindingTel.class.getName(), bind.getComponent().getClassName());
        assertTrue(bind.getBooleanExtra("ifRecord", false));

        TestSupport.login("501", "learner", "13800000000");
        Intent player = route(host, 1004, 1);
        assertEquals(ActivityOnlineLearningPlayer.class.getName(), player.getComponent().getClassName());
        assertTrue(player.getBooleanExtra("ifRecord", false));
        assertEquals(1, player.getIntExtra("index", -1));
    }

    @Test
    public void liveAsksForLoginThenForTheAccessCodeItsAuthNeeds() throws Exception {
        AppHost host = TestSupport.openMain();
        // Logged out, content 1011 opens the login screen before any code check.
        assertEquals(ActivityLogin.class.getName(), route(host, 1011, 0).getComponent().getClassName());

        TestSupport.login("502", "viewer", "13800000001");
        Intent code = route(host, 1006, 0);
        assertEquals(ActivityLiveCaptcha.class.getName(), code.getComponent().getClassName());
        // Content 1006 asks for a code of type 1 and 1010 for type 2. Content 1011, with a login
        // that has a mobile number, opens PolyvCloudClassHomeActivity directly.
        assertEquals(1, code.getIntExtra("type", 0));
        assertEquals(2, route(host, 1010, 0).getIntExtra("type", 0));
        Intent open = route(host, 1011, 0);
        assertEquals(PolyvCloudClassHomeActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(1002, open.getIntExtra("playType", 0));
    }

    /** The content the stand-in holds, loaded as the app loads one by id, put through the router. */
    private static Intent route(AppHost host, long contentId, int index) throws Exception {
        ContentLoadTask task = new ContentLoadTask();
        // The id goes into the task's timestamp field. route reads task.result straight after
        // TestSupport.run, so the load has finished by then.
        task.timestamp = contentId;
        TestSupport.run(task);
        ContentLauncher.launchContent(host.front(), task.result, index);
        // getNextStartedActivity takes the oldest started intent not yet read, so each call gets
        // the one its own launch started. If nothing started it returns null, and the caller's
        // getComponent then fails.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    // ---- B3 ----

    @Test
    public void moreOnAFeedSectionOpensItsContentList() throws Exception {
        AppHost host = TestSupport.openMain();
        // The section title is waited for before the tap, so the tap never lands on a feed that
        // has not yet loaded.
        host.untilShown("新闻资讯");
        host.tap("新闻资讯");

        // texts() joins the visible texts with " | ". untilShown waits for that run to appear and
        // returns the host, so texts() can be chained.
        String texts = host.untilShown("返回 | 新闻资讯 | 新学期课程安排公布 | 在线教育发展报告发布").texts();
        assertTrue(texts, texts.startsWith("返回 | 新闻资讯"));
        assertTrue(host.front() instanceof ActivityContentList);
        assertEquals(1, host.front().getIntent().getLongExtra("channel_id", 0));
    }

    @Test
    @Config(qualifiers = "w360dp-h2400dp")
    public void moreOnATopicSectionOfTheFeedOpensTheTopicPage() throws Exception {
        AppHost host = TestSupport.openMain();
        host.untilShown("直播课堂");
        host.tap("直播课堂");

        host.untilShown("返回 | 安全生产专题 | 分享 | 法规解读");
        assertTrue(host.front() instanceof ActivitySuggestion);
        assertEquals(202, host.front().getIntent().getLongExtra("topic_id", 0));
    }

    // ---- B6 ----

    @Test
    public void contentListPagesUpAndReloadsDown() throws Exception {
        AppHost host = openTopic();
        host.tap("电工专区");
        String texts = host.untilShown("返回 | 电工专区 | 电工基础第1课 | 电工基础第2课").texts();
        assertTrue(texts, texts.startsWith("返回 | 电工专区"));
        assertEquals(2, host.front().getIntent().getLongExtra("channel_id", 0));
        // The section's 23 contents come in pages of 10. Two pull-ups give 20, then 23; a third
        // finds nothing and toasts; a pull-down reloads only the first page.
        rowsBecome(host, 10);

        host.pull("content_list", true);
        rowsBecome(host, 20);
        host.pull("content_list", true);
        rowsBecome(host, 23);
        host.pull("content_list", true);
        assertEquals("没有更多内容", host.awaitToast());
        assertEquals(23, host.rows("content_list"));

        host.pull("content_list", false);
        rowsBecome(host, 10);
        assertTrue(host.texts(), host.texts().startsWith("返回 | 电工专区 | 电工基础第1课"));
    }

    @Test
    public void everyInnerTypeHasARowThatOpensItsContent() throws Exception {
        AppHost host = TestSupport.openMain();
        // Inner types 0 to 19 each choose a row layout for the same sub-channel. In every layout,
        // a tapped row must open its content.
        for (int type = 0; type <= 19; type++) {
            host.start(listIntent(host, 2011, "电工专区", type));
            host.untilShown("返回 | 电工专区 | 电工基础第1课");
            // The page's last content at the list's end (type 6 rolls them all in its one row).
            ListView list = ((PullToRefreshListView) host.find("content_list")).getRefreshableView();
            // Selects the last content row, skipping footers, so the page's tenth content is laid
            // out before it is tapped.
            list.setSelection(list.getCount() - 1 - list.getFooterViewsCount());
            // Type 6 puts the whole page into one row, whose first title is tapped. So it opens
            // content 1101, where the other types open 1110.
            String last = type == 6 ? "电工基础第1课" : "电工基础第10课";
            host.untilShown(last);

            host.tap(last);
            assertTrue(type + ": " + host.describe(), host.front() instanceof ActivityHtml);
            assertEquals(type == 6 ? 1101 : 1110,
                    ((CourseInfo) host.front().getIntent().getSerializableExtra("content")).contentId);
            // The opened page is finished, then back leaves the list, so each type starts again
            // from the main screen.
            host.front().finish();
            host.settle(100);
            host.back();
        }
    }

    @Test
    public void contentListShowsTheStoredFirstPageWhenTheServerIsOut() throws Exception {
        AppHost host = TestSupport.openMain();
        // This first visit, with the server up, stores page one on the device.
        host.start(listIntent(host, 2011, "电工专区", 1));
        host.untilShown("电工基础第1课");
        host.back();

        ApiRequest.baseUrl = NO_SERVER;
        host.start(listIntent(host, 2011, "电工专区", 1));
        // With the server out the error toast shows, yet the 10 stored rows are still listed.
        assertEquals("网络不给力", host.awaitToast());
        assertEquals(10, host.rows("content_list"));
        assertTrue(host.texts(), host.texts().startsWith("返回 | 电工专区 | 电工基础第1课"));
    }

    @Test
    public void aResourceCacheLeftByAnOlderVersionGetsTheCurrentKey() throws Exception {
        // Before the app starts, builds the database an older version would leave behind.
        // tableversion records tab_resource at version 4, where resource_id alone is the primary
        // key.
        SQLiteDatabase db = RuntimeEnvironment.getApplication().openOrCreateDatabase("ngonline.db", 0, null);
        db.execSQL("create table tableversion (tablename text primary key, version integer)");
        db.execSQL("insert into tableversion values ('tab_resource', 4)");
        db.execSQL("create table tab_resource (content_id integer,resource_id integer primary key,resource_name text,"
                + "resource_icon text,resource_link text,resource_kind integer,resource_order integer,publish_time integer,"
                + "resource_ext_1 text,resource_ext_2 text,if_have_auth integer,resource_source text,if_external_link integer,"
                + "resource_out_open integer,resource_subchnl_id integer,resource_subchnl_name text)");
        db.execSQL("insert into tab_resource (content_id, resource_id, resource_name) values (1, 7, 'old')");
        db.close();

        TestSupport.openMain();
        // A one-element array gives the lambda a flag it can set, since a captured local must stay
        // effectively final.
        final boolean[] opened = {false};
        DataManager.getInstance().loadCourses(2011, courses -> opened[0] = true);
        TestSupport.waitFor(() -> opened[0]);

        db = RuntimeEnvironment.getApplication().openOrCreateDatabase("ngonline.db", 0, null);
        // pk is nonzero when content_id is part of the primary key. The row written in the old
        // shape must survive with its name.
        try (Cursor key = db.rawQuery("select pk from pragma_table_info('tab_resource') where name = 'content_id'", null);
             Cursor row = db.rawQuery("select resource_name from tab_resource where content_id = 1 and resource_id = 7", null)) {
            assertTrue(key.moveToFirst() && key.getInt(0) > 0);
            assertTrue(row.moveToFirst());
            assertEquals("old", row.getString(0));
        } finally {
            db.close();
        }
    }

    private static void rowsBecome(AppHost host, int count) throws Exception {
        // Waits until the list holds exactly count rows.
        host.until(() -> host.rows("content_list") == count);
    }

    // ---- B7, B8 ----

    @Test
    public void topicPageShowsItsSectionsAndReloadsOnPullDown() throws Exception {
        StubServer server = TestSupport.server();
        AppHost host = openTopic();
        assertTrue(host.front() instanceof ActivitySuggestion);
        assertTrue(host.texts(), host.texts().startsWith("返回 | 职业技能专题 | 分享 | 电工专区 | 更多 | 电工基础第1课"));

        // A deep copy of an existing content, so its fields fit the store and changing them leaves
        // the original untouched. The assertion below expects it ahead of 电工基础第1课.
        JsonObject added = server.getStore().list("contents").get(0).getAsJsonObject().deepCopy();
        added.addProperty("subchnl_id", 2011);
        added.addProperty("content_id", 1199);
        added.addProperty("content_name", "电工安全须知");
        added.addProperty("content_order", 100);
        server.getStore().list("contents").add(added);
        try {
            // The pull-down reloads the topic page from the server, so the added content appears
            // without reopening the page.
            host.pull("sug_list", false);
            String texts = host.untilShown("电工安全须知").texts();
            assertTrue(texts, texts.startsWith("返回 | 职业技能专题 | 分享 | 电工专区 | 更多 | 电工安全须知 | 电工基础第1课"));
        } finally {
            // Removed in finally, so the store's contents list is left as it was even when the
            // assertion fails.
            server.getStore().list("contents").remove(added);
        }
    }

    @Test
    public void sharingATopicSharesItsLinkFromItsFreshInfo() throws Exception {
        AppHost host = openTopic();
        host.tap("layout_share");
        assertTrue(host.texts(), host.texts().startsWith("分享到 | 新浪微博 | 微信 | 微信朋友圈 | QQ | QQ空间"));

        ShadowLog.clear();
        // Row 1 is the board's second target, 微信, which the expected log line names WEIXIN.
        host.row(null, 1);
        String shared = TestSupport.shared(host);
        // The board dialog is gone once a target is picked.
        assertNull(host.dialog());
        assertEquals("share to WEIXIN: 职业技能专题 http://server.example:9090/ngxWeb/topic.html?scid=201", shared);

        // Sharing fetches the topic's info first, so with no server the share ends in the failure
        // toast.
        ApiRequest.baseUrl = NO_SERVER;
        host.tap("layout_share");
        host.row(null, 0);
        assertEquals("获取专题信息失败，网络不给力", host.awaitToast());
    }

    private static AppHost openTopic() throws Exception {
        AppHost host = TestSupport.openMain();
        host.tap("专题");
        host.untilShown("职业技能专题");
        host.tap("职业技能专题");
        host.untilShown("返回 | 职业技能专题 | 分享 | 电工专区");
        return host;
    }

    // ---- B9 ----

    @Test
    public void searchPagesThroughTheHitsAndOpensOne() throws Exception {
        AppHost host = TestSupport.openMain();
        host.tap("搜索");
        assertTrue(host.front() instanceof ActivitySearch);
        host.type("edit_key", "电工");
        host.tap("search_btn");
        // Hits for 电工 come in pages of 10: 10, then 20, then 24, after which nothing more comes. A
        // pull-down goes back to the first 10.
        rowsBecome(host, 10);
        assertTrue(host.texts(), host.texts().contains("电工技能实训"));

        host.pull("content_list", true);
        rowsBecome(host, 20);
        host.pull("content_list", true);
        rowsBecome(host, 24);
        host.pull("content_list", true);
        assertEquals("没有更多内容", host.awaitToast());

        host.pull("content_list", false);
        rowsBecome(host, 10);
        host.tap("电工技能实训");
        // The tapped hit is waited for until its player screen is in front.
        host.until(() -> host.front() instanceof ActivityNewVPlayer);
        assertEquals(1020, ((CourseInfo) host.front().getIntent().getSerializableExtra("content")).contentId);
    }

    @Test
    public void searchAsksForAKeywordAndSaysWhenNothingMatches() throws Exception {
        AppHost host = TestSupport.openMain();
        host.tap("搜索");
        host.tap("search_btn");
        // An empty keyword is refused with a toast. Below, Enter in the box searches just as the
        // button does.
        assertEquals("请输入需要搜索的内容", host.newToast());

        host.type("edit_key", "量子力学");
        host.press("edit_key", KeyEvent.KEYCODE_ENTER);
        assertEquals("没有搜索到内容", host.awaitToast());
        assertTrue(host.texts(), host.texts().contains("没有搜索到任何信息！"));
        assertEquals(0, host.rows("content_list"));
    }

    @Test
    public void searchWaitsInItsDialogAndOnlyTheItemLoadGivesWayToBack() throws Exception {
        AppHost host = TestSupport.openMain();
        StubServer server = TestSupport.server();
        host.tap("搜索");
        host.type("edit_key", "焊接");
        // SilentServer accepts the connection but never replies, so the search stays pending, and
        // back does not close its dialog.
        try (SilentServer silent = new SilentServer()) {
            ApiRequest.baseUrl = silent.baseUrl();
            host.tap("search_btn");
            host.back();
            assertTrue(host.texts(), host.texts().contains("搜索中..."));
        }
        // Closing SilentServer closes the held connections. The pending search then fails, and the
        // list shows its error with 重试.
        assertEquals("网络不给力", host.awaitToast());
        assertTrue(host.texts(), host.texts().contains("网络不给力，请稍候再试！ | 重试"));

        ApiRequest.baseUrl = server.baseUrl();
        host.tap("重试");
        // The server holds two hits for 焊接.
        rowsBecome(host, 2);
        try (SilentServer silent = new SilentServer()) {
            ApiRequest.baseUrl = silent.baseUrl();
            // The item load also hangs on the silent server. Unlike the search, its dialog closes
            // on back.
            host.tap("焊接工艺第1讲");
            assertTrue(host.texts(), host.texts().contains("正在加载，请稍候..."));
            host.back();
            assertNull(host.dialog());
        }
        // After the abandoned load nothing follows: no toast, and the search screen stays in
        // front.
        host.settle(500);
        assertNull(host.newToast());
        assertTrue(host.front() instanceof ActivitySearch);
    }

    // ---- B10 ----

    @Test
    public void contentListShowsLoadingThenErrorWithRetryAndEmpty() throws Exception {
        AppHost host = TestSupport.openMain();
        StubServer server = TestSupport.server();
        try (SilentServer silent = new SilentServer()) {
            ApiRequest.baseUrl = silent.baseUrl();
            // The list's loading text shows while the silent server holds the request.
            host.start(listIntent(host, 2011, "电工专区", 1));
            assertTrue(host.texts(), host.texts().contains("加载中，请稍候"));
        }
        assertEquals("网络不给力", host.awaitToast());
        assertTrue(host.texts(), host.texts().contains("网络不给力，请稍候再试！ | 重试"));

        ApiRequest.baseUrl = server.baseUrl();
        host.tap("重试");
        String texts = host.untilShown("电工基础第1课").texts();
        assertTrue(texts, texts.startsWith("返回 | 电工专区 | 电工基础第1课"));
        host.back();

        // Sub-channel 106 has no contents on the server, so the list shows its empty text with 重试.
        host.start(listIntent(host, 106, "专题推荐", 1));
        host.untilShown("没有任何信息！ | 重试");
    }

    @Test
    public void topicPageShowsTheNetworkErrorAndRetries() throws Exception {
        AppHost host = TestSupport.openMain();
        host.tap("专题");
        host.untilShown("职业技能专题");
        // The topic list loaded with the server up; only the tap on a topic meets NO_SERVER.
        ApiRequest.baseUrl = NO_SERVER;
        host.tap("职业技能专题");
        assertEquals("网络不给力", host.awaitToast());
        assertTrue(host.texts(), host.texts().contains("网络不给力，请稍候再试！ | 重试"));

        // TestSupport.server() points the app back at the server before the retry.
        TestSupport.server();
        host.tap("重试");
        String texts = host.untilShown("电工专区").texts();
        assertTrue(texts, texts.startsWith("返回 | 职业技能专题 | 分享 | 电工专区"));
    }

    /** The intent a section's "more" builds for a sub-channel of a topic. */
    private static Intent listIntent(AppHost host, long subChannelId, String name, int innerType) {
        SubChannel sub = new SubChannel();
        sub.subchnlId = subChannelId;
        sub.subchnlName = name;
        sub.contentInnerType = innerType;
        Intent intent = new Intent(host.front(), ActivityContentList.class);
        // channel_id is always 2 here, whatever the sub-channel.
        intent.putExtra("channel_id", 2L);
        intent.putExtra("subChannel", sub);
        return intent;
    }

    /** A server that takes connections and never answers, until it is closed. */
    private static class SilentServer implements AutoCloseable {
        /**
         * Port 0 lets the OS pick a free port, which baseUrl reads back.
         */
        private final ServerSocket socket = new ServerSocket(0);
        /**
         * Accepted sockets are kept open, and so left unanswered, until close.
         */
        private final List<Socket> taken = new ArrayList<>();
        /**
         * Read and written under taken's lock, which the accept thread shares.
         */
        private boolean closed;

        SilentServer() throws IOException {
            Thread accept = new Thread(() -> {
                try {
                    while (true) {
                        // accept throws once close shuts the socket, which ends this thread.
                        Socket client = socket.accept();
                        synchronized (taken) {
                            // A connection accepted while close is running is closed at once.
                            if (closed) {
                                client.close();
                            }
                            taken.add(client);
                        }
                    }
                } catch (IOException e) {
                    // closed
                }
            });
            accept.setDaemon(true);
            accept.start();
        }

        String baseUrl() {
            return "http://127.0.0.1:" + socket.getLocalPort();
        }

        @Override
        public void close() throws IOException {
            // Closing the listener first stops new connections. Then every held connection is
            // closed, so a client waiting on one sees it end.
            socket.close();
            synchronized (taken) {
                closed = true;
                for (Socket client : taken) {
                    client.close();
                }
            }
        }
    }
}
