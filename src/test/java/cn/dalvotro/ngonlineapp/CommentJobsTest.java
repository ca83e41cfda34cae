/*
 * Robolectric tests of comments, likes, sharing, favourites and history, driven through AppHost,
 * with TestSupport logging users in and opening contents. openComments and open bring up one
 * content, optionally logged in; launch opens another from the screen in front, as ContentLauncher
 * routes it. Each test checks what the screen shows: texts, toasts, icons, and a badge count read
 * from a drawing. It also checks where the data is kept: the server's store, through lastComment
 * and TestSupport.stored, or the device, through SQLite, FavoriteCache and HistoryCache.
 */
package cn.dalvotro.ngonlineapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.ConnectivityManager;
import android.widget.ImageView;
import android.widget.ListView;

import app.account.AccountManager;
import app.cache.store.FavoriteCache;
import app.cache.store.HistoryCache;

import cn.dalvotro.ngonlineapp.ui.ActivityComment;
import cn.dalvotro.ngonlineapp.ui.ActivityHtml;
import cn.dalvotro.ngonlineapp.ui.ActivityNewVPlayer;
import cn.dalvotro.ngonlineapp.ui.ContentLauncher;
import cn.dalvotro.ngonlineapp.ui.LaunchOptions;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.umeng.socialize.ShareAction;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Jobs F1-F8: comments, likes, sharing, favourites and history.
 */
@RunWith(RobolectricTestRunner.class)
public class CommentJobsTest {

    /** The feed's news item 1001 opened as the user does, its comments from the bottom bar. */
    private static AppHost openComments(String uid) throws Exception {
        AppHost app = TestSupport.openMain();
        if (uid != null) {
            // The name and mobile number come from the uid: "101" gives "tester101" and
            // "1380000101".
            TestSupport.login(uid, "tester" + uid, "1380000" + uid);
        }
        // The feed item is tapped by its title; html_num on its page then opens the comments.
        app.tap("在线教育发展报告发布");
        assertTrue(app.describe(), app.front() instanceof ActivityHtml);
        app.tap("html_num");
        assertTrue(app.describe(), app.front() instanceof ActivityComment);
        return app;
    }

    /** The user scrolls the comments to their end, where a pull up asks for more. */
    private static void scrollToEnd(AppHost app) {
        // The ListView sits inside comment_list under android.R.id.list.
        ListView list = app.find("comment_list").findViewById(android.R.id.list);
        list.setSelection(list.getCount() - 1);
        // 500 of app time lets the scroll settle before the caller pulls.
        app.waitFor(500);
    }

    private static JsonObject lastComment() throws Exception {
        JsonArray comments = TestSupport.server().getStore().list("comments");
        // Throws when the store holds no comments.
        return comments.get(comments.size() - 1).getAsJsonObject();
    }

    /** F1: approved comments only, newest first, pages of 10; back hands the count to the caller. */
    @Test
    public void readAllCommentsOfAnItem() throws Exception {
        AppHost app = openComments(null);
        // Matches the first row: a name, a count, reply, then the text. A comment still in review
        // is not listed.
        assertTrue(app.texts(), app.texts().matches("返回 \\| 学员小王 \\| \\d+ \\| 回复 \\| 报告数据很有参考价值 .*"));
        assertFalse(app.texts().contains("这条评论还在审核中"));
        assertEquals(10, app.rows("comment_list"));

        scrollToEnd(app);
        app.pull("comment_list", true);
        // Pages of 10: one pull-up adds the last 2 and a second finds nothing more. A pull-down
        // reloads only the first 10.
        assertEquals(12, app.rows("comment_list"));
        app.pull("comment_list", true);
        assertEquals("没有更多内容", app.newToast());
        assertTrue(app.texts(), app.texts().contains("收藏了，慢慢看"));
        app.pull("comment_list", false);
        assertEquals(10, app.rows("comment_list"));

        app.back();
        assertTrue(app.describe(), app.front() instanceof ActivityHtml);
        // Back hands the count, 12, to the news page's badge.
        assertEquals("12", badge(app));
    }

    /** The count the comment badge draws. */
    private static String badge(AppHost app) {
        StringBuilder badge = new StringBuilder();
        // A Canvas with no bitmap that overrides drawText(String, float, float, Paint) to collect
        // what is drawn. Text drawn through other overloads is not collected.
        app.find("html_text").draw(new Canvas() {
            @Override
            public void drawText(String text, float x, float y, Paint paint) {
                badge.append(text);
            }
        });
        return badge.toString();
    }

    /** F1: comments that fail to load show the network message; its button loads them again. */
    @Test
    public void commentsThatFailToLoadAreLoadedAgain() throws Exception {
        AppHost app = TestSupport.openMain();
        app.tap("在线教育发展报告发布");
        assertEquals("12", badge(app));
        // The server is stopped so the load fails. restart in finally brings it back even when the
        // assertion fails.
        TestSupport.server().stop();
        try {
            app.tap("html_num");
            assertTrue(app.texts(), app.texts().contains("网络不给力，请稍候再试！"));
        } finally {
            TestSupport.restart();
        }
        // hint_button reloads with the server back up, giving the first page of 10.
        app.tap("hint_button");
        assertEquals(10, app.rows("comment_list"));
    }

    /** F2: the comment box the keyboard opens; its checks; a comment and a reply wait for review. */
    @Test
    public void writeACommentOrReplyOnTheCommentScreen() throws Exception {
        AppHost app = openComments("101");
        app.tap("comment_edit");
        app.tap("comment_btn1");
        assertEquals("评论内容不能为空", app.newToast());
        // 116 copies of 好, past the box's limit, so the limit toast shows.
        app.type("commentnt_edit1", new String(new char[116]).replace('\0', '好'));
        assertEquals("评论字数到达上限", app.newToast());
        // Surrounding spaces are trimmed before the comment is stored.
        app.type("commentnt_edit1", "  讲得很清楚  ");
        app.tap("comment_btn1");
        assertEquals("评论已提交，等待审核中", app.newToast());
        assertEquals("讲得很清楚", lastComment().get("commentary").getAsString());
        assertEquals("awaiting review", lastComment().get("status").getAsString());
        // p_comment_id 0 marks a comment on the content itself; the reply below carries its
        // parent's id, 3001.
        assertEquals(0, lastComment().get("p_comment_id").getAsInt());
        assertEquals("zhangsan", lastComment().get("user_name").getAsString());

        app.tap("回复");
        app.type("commentnt_edit1", "同意");
        app.tap("comment_btn1");
        assertEquals("评论已提交，等待审核中", app.newToast());
        assertEquals(3001, lastComment().get("p_comment_id").getAsInt());

        app.tap("comment_edit");
        app.type("commentnt_edit1", "网络赌博广告");
        app.tap("comment_btn1");
        // A refused comment never reaches the store: the last stored comment is still the reply.
        assertEquals("评论含有敏感词，请修改后再提交", app.newToast());
        assertEquals(3001, lastComment().get("p_comment_id").getAsInt());
    }

    /**
     * F3: a like of a comment counts once a visitor's device and once a user; a token the stand-in
     * no longer knows is out of date.
     */
    @Test
    public void likeAComment() throws Exception {
        AppHost app = openComments(null);
        // The count is read from the like control before the first tap.
        int count = Integer.parseInt(app.text("comment_good"));
        app.tap("comment_good");
        assertEquals("点赞成功", app.newToast());
        app.tap("comment_good");
        assertEquals("您已经赞过", app.newToast());

        // A visitor's like and then a user's each count once, so the count rises by 2. A pull-down
        // reload from the server keeps it.
        TestSupport.login("1102", "tester", "13800001102");
        app.tap("comment_good");
        assertEquals("点赞成功", app.newToast());
        assertEquals(String.valueOf(count + 2), app.text("comment_good"));
        app.tap("comment_good");
        assertEquals("您已经赞过", app.newToast());
        app.pull("comment_list", false);
        assertEquals(String.valueOf(count + 2), app.text("comment_good"));

        // With network type -1 the like fails with the network toast.
        AppHost.network(-1);
        app.tap("comment_good");
        assertEquals("网络不给力", app.awaitToast());

        AppHost.network(ConnectivityManager.TYPE_WIFI);
        // A token the server does not hold is answered as expired.
        AccountManager.getInstance().setToken("0");
        app.tap("comment_good");
        assertEquals("token过期", app.newToast());
    }

    /** A content opened from the main screen as the app's router opens a tapped item, on WiFi. */
    private static AppHost open(long id, String uid) throws Exception {
        // WiFi is set before the main screen opens.
        AppHost.network(ConnectivityManager.TYPE_WIFI);
        AppHost app = TestSupport.openMain();
        if (uid != null) {
            TestSupport.login(uid, "tester" + uid, "1380000" + uid);
        }
        return launch(app, id);
    }

    /** Opens a content from the screen in front as the app's router does. */
    private static AppHost launch(AppHost app, long id) throws Exception {
        ContentLauncher.launchContent(app.front(), TestSupport.content(id), 0);
        // 500 of app time lets the launched screen come up.
        app.settle(500);
        return app;
    }

    /** F2 on the news page and in the players: the box the keyboard opens, and the popup. */
    @Test
    public void writeACommentOnTheNewsPageAndInThePlayers() throws Exception {
        // 1001 opens the news page and 1002 and 1003 open the two player screens, each with its
        // own comment box.
        AppHost app = open(1001, "1103");
        app.tap("html_edit");
        app.tap("btn1");
        assertEquals("评论内容不能为空", app.newToast());
        app.type("edit1", "写得好");
        app.tap("btn1");
        assertEquals("评论已提交，等待审核中", app.newToast());
        assertEquals(1001, lastComment().get("content_id").getAsInt());
        // The box closes once the comment is sent.
        assertFalse(app.front().findViewById(R.id.linlayout6).isShown());
        app.back();

        launch(app, 1002);
        app.tap("edtext1");
        app.type("edit1", "网上赌博");
        app.tap("btn1");
        assertEquals("评论含有敏感词，请修改后再提交", app.newToast());
        // The rejected comment is not stored; the last stored comment is still 写得好.
        assertEquals("写得好", lastComment().get("commentary").getAsString());
        app.back();

        launch(app, 1003);
        app.tap("layout_comment_entrance");
        app.type("comment_text", new String(new char[116]).replace('\0', '急'));
        assertEquals("评论字数到达上限", app.newToast());
        app.type("comment_text", "急救知识很重要");
        app.tap("comment_commit");
        assertEquals("评论已提交，等待审核中", app.newToast());
        assertEquals(1003, lastComment().get("content_id").getAsInt());
        assertFalse(app.describe().contains("popup: shown"));
    }

    /** F4: a like of a content counts once a user; the count and the liked state stay in SQLite. */
    @Test
    public void likeAContent() throws Exception {
        // The server's count is read before the like, to be compared after it.
        int before = TestSupport.stored("contents", "content_id", 1003).get("helpful_count").getAsInt();
        AppHost app = open(1003, "1104");
        app.tap("layout_like");
        assertEquals("点赞成功", app.newToast());
        assertEquals(String.valueOf(before + 1), app.text("like_count"));
        assertEquals(before + 1, TestSupport.stored("contents", "content_id", 1003).get("helpful_count").getAsInt());
        // 200 of app time passes before the device database is read.
        app.waitFor(200);
        try (SQLiteDatabase db = RuntimeEnvironment.getApplication().openOrCreateDatabase("ngonline.db", 0, null);
                Cursor liked = db.rawQuery("select * from tab_like_status where content_id=? and user_id=?",
                new String[] {"1003", "1104"})) {
            assertEquals(1, liked.getCount());
        }
        app.back();
        launch(app, 1003);
        ImageView icon = (ImageView) app.find("img_like");
        // Reopened, the icon shows the liked drawable, and a second tap neither toasts nor adds to
        // the server's count.
        assertEquals(R.drawable.icon_like_done, shadowOf(icon.getDrawable()).getCreatedFromResId());
        app.tap("layout_like");
        assertEquals(null, app.newToast());
        assertEquals(before + 1, TestSupport.stored("contents", "content_id", 1003).get("helpful_count").getAsInt());

        app.back();
        launch(app, 1002);
        // On content 1002, a second like is refused with the already-liked toast.
        app.tap("linlayout3");
        assertEquals("点赞成功", app.newToast());
        app.tap("linlayout3");
        assertEquals("您已经赞过", app.newToast());
    }

    /** F5: the share board; a client app that is missing, one that sends and one backed out of. */
    @Test
    public void shareAContent() throws Exception {
        AppHost app = open(1002, null);
        app.tap("fengxiangimg_relative");
        assertTrue(app.texts(), app.texts().startsWith("分享到 | 新浪微博 | 微信 | 微信朋友圈 | QQ | QQ空间"));
        // With that client's package not installed, the share fails with a toast and no intent
        // leaves the app.
        app.row(null, 1);
        app.waitFor(500);
        assertEquals("WEIXIN 分享失败：没有安装应用", app.newToast());
        assertTrue(app.outside().isEmpty());

        // Installing a package record under that name makes the client present for the next share.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(client("com.tencent.mm"));
        app.tap("fengxiangimg_relative");
        app.row(null, 2);
        app.waitFor(500);
        assertEquals(null, app.newToast());
        // outside() holds intents sent out of the app; this first one carries the content's title
        // and share link.
        Intent sent = app.outside().get(0);
        assertEquals("com.tencent.mm", sent.getPackage());
        assertEquals("Java 程序设计入门", sent.getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals("http://server.example:9090/shareMediaHtml/shareMedia.html?contentId=1002&resId=2002",
                sent.getStringExtra(Intent.EXTRA_TEXT));
        try {
            // Set inside try and reset in finally, so shares after this test are not cancelled.
            ShareAction.clientsCancel = true;
            app.tap("fengxiangimg_relative");
            app.row(null, 1);
            app.waitFor(500);
            assertEquals("WEIXIN 分享取消", app.newToast());
        } finally {
            ShareAction.clientsCancel = false;
        }
    }

    private static PackageInfo client(String name) {
        // Only the package names are set on the record.
        PackageInfo info = new PackageInfo();
        info.packageName = name;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = name;
        return info;
    }

    /** F6: a favourite is kept on the device and shown again; hidden where favourites are off. */
    @Test
    public void favouriteAndUnfavourite() throws Exception {
        AppHost app = open(1002, null);
        // img1 toggles the favourite, which FavoriteCache keeps on the device.
        app.tap("img1");
        assertEquals("已经添加到收藏", app.newToast());
        assertEquals(1002, FavoriteCache.load().getAll().get(0).content.contentId);
        app.back();
        launch(app, 1002);
        ImageView heart = (ImageView) app.find("img1");
        // Reopened, the heart shows the collected drawable.
        assertEquals(R.mipmap.vedio_collected_2x, shadowOf(heart.getDrawable()).getCreatedFromResId());
        app.tap("img1");
        assertEquals("已经取消收藏", app.newToast());
        assertTrue(FavoriteCache.load().getAll().isEmpty());
        app.back();

        LaunchOptions options = new LaunchOptions();
        options.disableFavorite = true;
        // Opened through launchByType with disableFavorite set, the news page hides its favourite
        // control.
        ContentLauncher.launchByType(app.front(), TestSupport.content(1001), options);
        app.settle(500);
        assertTrue(app.describe(), app.front() instanceof ActivityHtml);
        assertFalse(app.front().findViewById(R.id.favorite_layout).isShown());
    }

    /** F7: the favourites from the "my" tab: open one, delete one, clear all, each confirmed. */
    @Test
    public void manageFavourites() throws Exception {
        AppHost app = open(1002, null);
        app.tap("img1");
        app.back();
        launch(app, 1003);
        app.tap("layout_favorite");
        app.back();
        app.tap("我的");
        app.tap("我的收藏");
        // Newest first: 1003, then 1002, each row with its delete button.
        assertTrue(app.describe(), app.texts().startsWith("返回 | 清空 | 一分钟学急救 | 删除 | Java 程序设计入门 | 删除"));
        app.tap("Java 程序设计入门");
        assertTrue(app.describe(), app.front() instanceof ActivityNewVPlayer);
        app.back();

        // 删除 taps the first match, which is 1003's row; cancelling keeps both favourites.
        app.tap("删除");
        assertEquals("确定要删除此条收藏记录? | 取消 | 确定", app.texts());
        app.tap("取消");
        assertEquals(2, FavoriteCache.load().size());
        app.tap("删除");
        app.tap("确定");
        assertEquals("返回 | 清空 | Java 程序设计入门 | 删除", app.texts());
        assertEquals(1002, FavoriteCache.load().getAll().get(0).content.contentId);

        app.tap("清空");
        assertEquals("确定要清空所有收藏记录? | 取消 | 确定", app.texts());
        app.tap("确定");
        assertEquals("返回 | 清空 | 还没有收藏过任何内容！", app.texts());
        assertTrue(FavoriteCache.load().getAll().isEmpty());
        // With nothing left, the clear control is disabled.
        assertFalse(app.find("layout_clear").isEnabled());
    }

    /** F8: the watch history from the feed's title bar: open one, delete one, clear all. */
    @Test
    public void manageHistory() throws Exception {
        AppHost app = open(1002, null);
        // Each player stays open for 2000 before back, and both contents then appear in the
        // history list.
        app.waitFor(2000);
        app.back();
        launch(app, 1003);
        app.waitFor(2000);
        app.back();
        app.tap("历史");
        assertTrue(app.describe(), app.texts().startsWith("返回 | 清空 | 一分钟学急救 | 删除 | Java 程序设计入门 | 删除"));
        app.tap("Java 程序设计入门");
        assertTrue(app.describe(), app.front() instanceof ActivityNewVPlayer);
        app.back();

        // Deleting the first row removes 1003, the newer entry. Clearing is cancelled once, then
        // confirmed.
        app.tap("删除");
        assertEquals("确定要删除此条播放记录? | 取消 | 确定", app.texts());
        app.tap("确定");
        assertEquals("返回 | 清空 | Java 程序设计入门 | 删除", app.texts());
        assertEquals(1002, HistoryCache.load().getAll().get(0).content.contentId);

        app.tap("清空");
        assertEquals("确定要清空所有播放记录? | 取消 | 确定", app.texts());
        app.tap("取消");
        assertEquals(1, HistoryCache.load().size());
        app.tap("清空");
        app.tap("确定");
        assertEquals("返回 | 清空 | 还没有播放过任何视频！", app.texts());
        assertTrue(HistoryCache.load().getAll().isEmpty());
        assertFalse(app.find("layout_clear").isEnabled());
    }
}
