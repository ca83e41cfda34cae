/*
 * Runs the buy/sell posts board end to end through AppHost. Each test starts from freshly seeded
 * posts and comments, reaches the board through postsTab or pianoPost, and acts by view id or by
 * shown text. It then checks both what the screens show and what the server store holds
 * afterwards. Logins go through TestSupport before the main screen opens. Network failure comes
 * either from stopping the server or from AppHost.network(-1).
 */
package cn.dalvotro.ngonlineapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.KeyEvent;

import androidx.test.platform.app.InstrumentationRegistry;

import cn.dalvotro.ngonlineapp.ui.MainActivity;
import cn.dalvotro.ngonlineapp.ui.supply.ActivityMyPost;
import cn.dalvotro.ngonlineapp.ui.supply.ActivityPostAdd;
import cn.dalvotro.ngonlineapp.ui.supply.ActivityPostDetail;

import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The buy/sell posts board (jobs G1-G6) through the app, against the server stand-in, on a phone's
 * screen (Robolectric's default one, 470dp high, leaves a post's comment list room for one row).
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class PostJobsTest {

    /**
     * The user works the screen by touch: its windows open in touch mode, as a phone's do. The
     * stand-in's posts and comments are as seeded, whatever earlier tests published or deleted.
     */
    @Before
    public void setUp() throws Exception {
        // Set before any activity starts, so every window the test opens is in touch mode from the
        // first.
        InstrumentationRegistry.getInstrumentation().setInTouchMode(true);
        // Only these two lists are reseeded, because publish and delete tests change them and
        // would otherwise shift another test's pages and rows.
        TestSupport.reseed("posts", "post_comments");
    }

    /** The posts tab, as the user opens it from the main screen. */
    private static AppHost postsTab() throws Exception {
        AppHost app = TestSupport.openMain();
        // tab_5 is the tab the main screen's pager shows as page 4, the posts page.
        app.tap("tab_5");
        // Waiting for the first seeded buy post means the list has loaded before the caller taps;
        // buy is the type shown when no type has been tapped.
        return app.untilShown("求购二手钢琴");
    }

    /** The first buy post's detail, opened from the posts tab. */
    private static AppHost pianoPost() throws Exception {
        AppHost app = postsTab();
        app.tap("求购二手钢琴");
        assertTrue(app.front() instanceof ActivityPostDetail);
        // The poster's number appears once the detail has loaded, which the phone-number and
        // comment tests rely on.
        return app.untilShown("13800138000");
    }

    @Test
    public void postsTabSwitchesTypeSearchesAndOpensAPost() throws Exception {
        AppHost app = postsTab();

        // Switching type reloads the list, so the buy post must be gone and not merely joined by
        // sell posts.
        app.tap("出售");
        app.untilShown("出售二手冰箱");
        assertFalse(app.texts().contains("求购二手钢琴"));

        // The search runs on Enter in the search field and stays within the chosen sell type.
        app.type("post_search_input", "吉他").press("post_search_input", KeyEvent.KEYCODE_ENTER);
        app.untilShown("出售民谣吉他");
        assertFalse(app.texts().contains("出售二手冰箱"));

        app.tap("出售民谣吉他");
        assertTrue(app.front() instanceof ActivityPostDetail);
        app.untilShown("出售详情");
        // The add button passes the type shown on the list to the add screen, so with sell chosen
        // the extra is "2".
        app.back().tap("post_title_add");
        assertTrue(app.front() instanceof ActivityPostAdd);
        assertEquals("2", app.front().getIntent().getStringExtra("post_type"));
    }

    @Test
    public void postsTabPagesOnPullUpAndReloadsOnPullDown() throws Exception {
        AppHost app = postsTab();
        // The second pull-up finds no more rows and raises the end-of-list toast, while rows
        // loaded by earlier pages stay shown.
        app.pull("post_list_view", true);
        app.pull("post_list_view", true);
        assertEquals("没有更多内容", app.awaitToast());
        assertTrue(app.texts().contains("求购投影仪"));

        // Edits the stored printer post's status in place; the pull-down reload must then list it.
        TestSupport.stored("posts", "post_title", "求购打印机").addProperty("post_status", 2);
        app.pull("post_list_view", false);
        app.untilShown("求购打印机");
    }

    @Test
    public void postsTabRetriesAfterTheNetworkFailed() throws Exception {
        // With the server down, opening the tab shows the network hint with its retry button
        // instead of a list.
        TestSupport.server().stop();
        AppHost app = TestSupport.openMain();
        app.tap("tab_5");
        app.untilShown("网络不给力，请稍候再试！");

        // restart brings the server back, and hint_button reloads the tab without reopening the
        // main screen.
        TestSupport.restart();
        app.tap("hint_button");
        app.untilShown("求购二手钢琴");
    }

    @Test
    public void publishingAPostKeepsItAwaitingReviewUnderTheUsersName() throws Exception {
        // Logging in before openMain is what makes the new post carry uid 101.
        TestSupport.login("101", "zhangsan", "13800138000");
        AppHost app = postsTab();
        // Choosing sell first is what makes the stored post_type "2".
        app.tap("出售").tap("post_title_add");
        assertTrue(app.front() instanceof ActivityPostAdd);

        app.type("post_add_title", "出售台式电脑").type("post_add_content", "i5 八代，16G 内存。").tap("post_add_button");

        assertEquals("发布已提交，等待审核中", app.awaitToast());
        assertTrue(app.front() instanceof MainActivity);
        JsonObject post = TestSupport.stored("posts", "post_title", "出售台式电脑");
        assertEquals("2", post.get("post_type").getAsString());
        assertEquals("101", post.get("uid").getAsString());
        assertEquals(1, post.get("post_status").getAsInt());
        // My posts, sell type, lists the user's own post while it is still pending, as name,
        // status label and title.
        app.tap("tab_4").tap("我的供求").tap("出售");
        app.untilShown("zhangsan | 待审核 | 出售台式电脑");
    }

    @Test
    public void publishFormNamesWhatIsMissingAndShowsTheReviewsRefusal() throws Exception {
        TestSupport.login("7301", "wang", "13800000001");
        AppHost app = postsTab();
        app.tap("post_title_add");

        // The empty title is reported first, then the empty content, each with its own toast.
        app.tap("post_add_button");
        assertEquals("发布标题不能为空", app.newToast());
        app.type("post_add_title", "求购发票").tap("post_add_button");
        assertEquals("发布内容不能为空", app.newToast());
        // With both fields filled the post reaches the server, which refuses it for its wording;
        // the form stays open, nothing is stored, and a new title on the same form then goes
        // through.
        app.type("post_add_content", "长期求购").tap("post_add_button");

        assertEquals("内容含有敏感词，请修改后再发布", app.awaitToast());
        assertTrue(app.front() instanceof ActivityPostAdd);
        assertNull(TestSupport.find("posts", "post_title", "求购发票"));
        app.type("post_add_title", "求购书架").tap("post_add_button");
        assertEquals("发布已提交，等待审核中", app.awaitToast());
    }

    @Test
    public void postDetailShowsThePostItsCommentsMorePagesAndTheFullText() throws Exception {
        AppHost app = pianoPost();
        // The detail's header names the post's type, here a buy post.
        assertTrue(app.texts().contains("求购详情"));
        assertTrue(app.texts().contains("我有一台，可以联系我 13700001111"));

        // Two pull-ups reach the end of the comments; a comment still under review stays unlisted
        // even after every page has loaded.
        app.pull("post_comment_list_view", true);
        app.pull("post_comment_list_view", true);
        assertEquals("没有更多内容", app.awaitToast());
        assertTrue(app.texts().contains("价格好商量"));
        assertFalse(app.texts().contains("这条评论还在审核中"));

        // Tapping the content opens a dialog holding the whole title and text; its close button
        // dismisses it.
        app.tap("post_content_layout");
        assertTrue(app.texts().startsWith("求购二手钢琴 | 想买一台二手立式钢琴，九成新以上。"));
        app.tap("关闭");
        assertNull(app.dialog());
    }

    @Test
    public void commentingOnAPostSendsItForReviewAndClosesTheScreen() throws Exception {
        TestSupport.login("7301", "wang", "13800000001");
        AppHost app = pianoPost();
        // post_comment_edit opens the comment box, whose send button first checks for empty text.
        app.tap("post_comment_edit");

        app.tap("post_comment_btn1");
        assertEquals("评论内容不能为空", app.newToast());
        app.type("post_commentnt_edit1", "琴还在找吗？").tap("post_comment_btn1");

        assertEquals("评论已提交，等待审核中", app.awaitToast());
        assertTrue(app.front() instanceof MainActivity);
        JsonObject comment = TestSupport.stored("post_comments", "comment_content", "琴还在找吗？");
        // The comment is stored against post 1, the piano post, with status 1 until it is
        // reviewed.
        assertEquals(1, comment.get("post_id").getAsLong());
        assertEquals(1, comment.get("status").getAsInt());
    }

    @Test
    public void aPostOrACommentThatCannotBeSentStaysOnItsScreen() throws Exception {
        TestSupport.login("7301", "wang", "13800000001");
        AppHost app = postsTab();
        app.tap("post_title_add").type("post_add_title", "求购书架").type("post_add_content", "实木的");
        // network(-1) reports no connection, so publishing is refused with the network toast and
        // the add screen stays in front with its fields.
        AppHost.network(-1);
        app.tap("post_add_button");
        assertEquals("网络不给力", app.awaitToast());
        assertTrue(app.front() instanceof ActivityPostAdd);

        // Mobile data comes back so that pianoPost can load the detail before the network is cut
        // again for the comment.
        AppHost.network(ConnectivityManager.TYPE_MOBILE);
        app = pianoPost();
        app.tap("post_comment_edit").type("post_commentnt_edit1", "琴还在找吗？");
        AppHost.network(-1);
        app.tap("post_comment_btn1");
        assertEquals("网络不给力", app.awaitToast());
        assertTrue(app.front() instanceof ActivityPostDetail);
    }

    @Test
    public void myPostsListsOwnPostsOfATypeInAnyStatusSearchesPagesAndOpensOne() throws Exception {
        TestSupport.login("7301", "wang", "13800000001");
        AppHost app = TestSupport.openMain();
        app.tap("tab_4").tap("我的供求");
        assertTrue(app.front() instanceof ActivityMyPost);
        // My posts shows the user's own buy posts in every status, pending and refused included.
        app.untilShown("求购打印机");
        assertTrue(app.texts().contains("王同学 | 待审核 | 求购打印机"));
        assertTrue(app.texts().contains("王同学 | 审核不通过 | 求购单反相机"));

        // Two pull-ups page to the end; a post outside this user's own buy posts stays unlisted.
        app.pull("my_post_list_view", true);
        app.pull("my_post_list_view", true);
        assertEquals("没有更多内容", app.awaitToast());
        assertTrue(app.texts().contains("求购英语四级真题"));
        assertFalse(app.texts().contains("求购婴儿推车"));

        app.tap("出售");
        app.untilShown("出售旧教材");
        assertFalse(app.texts().contains("求购打印机"));

        // Back to buy before searching, so the search narrows the buy list down to the piano post.
        app.tap("求购");
        app.type("my_post_search_input", "钢琴").press("my_post_search_input", KeyEvent.KEYCODE_ENTER);
        app.untilShown("求购二手钢琴");
        assertFalse(app.texts().contains("求购打印机"));
        app.tap("求购二手钢琴");
        assertTrue(app.front() instanceof ActivityPostDetail);
        app.untilShown("求购详情");
    }

    @Test
    public void deletingOwnPostAsksFirstThenRemovesIt() throws Exception {
        TestSupport.login("7301", "wang", "13800000001");
        AppHost app = TestSupport.openMain();
        app.tap("tab_4").tap("我的供求");
        app.untilShown("求购打印机");

        // The first delete button belongs to the printer post in the first row, as the later store
        // check shows.
        app.tap("my_post_delete");
        assertTrue(app.texts().contains("确定要删除此条发布记录?"));
        // Cancelling closes the dialog and leaves the list as it was.
        app.tap("取消");
        assertNull(app.dialog());
        assertTrue(app.texts().contains("求购打印机"));

        // Once confirmed, the post is removed from the store and the list reloads with the next
        // post first.
        app.tap("my_post_delete").tap("确定");
        assertEquals("已删除", app.awaitToast());
        app.untilShown("求购单反相机");
        assertFalse(app.texts().contains("求购打印机"));
        assertNull(TestSupport.find("posts", "post_title", "求购打印机"));
    }

    @Test
    public void phoneNumbersInPostsAndCommentsCallOrCopy() throws Exception {
        AppHost app = pianoPost();
        app.tap("13800138000");
        // A tapped number opens a menu of the number followed by call, copy and cancel rows.
        assertTrue(app.texts().equals("13800138000 | 呼叫 | 复制到剪贴板 | 取消"));
        // Row 0 is call; the dial intent leaves the app, so the last intent AppHost recorded going
        // outside is checked.
        app.row(null, 0);
        Intent dial = app.outside().get(app.outside().size() - 1);
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:13800138000", dial.getDataString());

        // A number inside a comment is tappable too, and row 1 copies it to the clipboard.
        app.tap("13700001111");
        assertTrue(app.texts().startsWith("13700001111 | 呼叫"));
        app.row(null, 1);
        assertEquals("已复制到剪贴板", app.newToast());
        ClipboardManager clipboard = (ClipboardManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("13700001111", clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        // A number written with an area code and a dash opens the same menu.
        app.tap("010-88886666");
        assertTrue(app.texts().startsWith("010-88886666 | 呼叫"));
    }
}
