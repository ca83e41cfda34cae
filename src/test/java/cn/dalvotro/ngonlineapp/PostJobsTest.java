package cn.dalvotro.ngonlineapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.util.reflector.Reflector.reflector;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.view.Display;
import android.view.KeyEvent;
import android.view.inputmethod.InputMethodManager;

import androidx.test.platform.app.InstrumentationRegistry;

import cn.dalvotro.ngonlineapp.ui.MainActivity;
import cn.dalvotro.ngonlineapp.ui.supply.ActivityMyPost;
import cn.dalvotro.ngonlineapp.ui.supply.ActivityPostAdd;
import cn.dalvotro.ngonlineapp.ui.supply.ActivityPostDetail;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowDisplay;
import org.robolectric.shadows.ShadowInputMethodManager;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;

/**
 * The buy/sell posts board (jobs G1-G6) through the app, against the server stand-in, on a phone's
 * screen (Robolectric's default one, 470dp high, leaves a post's comment list room for one row).
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp", shadows = {PostJobsTest.KeyboardDisplay.class, PostJobsTest.KeyboardInput.class})
public class PostJobsTest {

    /** Height of the soft keyboard while it is open; 0 while it is closed. */
    static int keyboard;

    /** The window's visible frame (the display's size here) less the open keyboard. */
    @Implements(Display.class)
    public static class KeyboardDisplay extends ShadowDisplay {
        @RealObject
        Display display;

        @Implementation
        protected void getRectSize(Rect rect) {
            reflector(DisplayReflector.class, display).getRectSize(rect);
            rect.bottom -= keyboard;
        }
    }

    @ForType(Display.class)
    interface DisplayReflector {
        @Direct
        void getRectSize(Rect rect);
    }

    /** The input method is active while its keyboard is open. */
    @Implements(InputMethodManager.class)
    public static class KeyboardInput extends ShadowInputMethodManager {
        @Implementation
        @Override
        protected boolean isActive() {
            return keyboard > 0;
        }
    }

    /** The user taps a text field and the soft keyboard opens over the bottom of the window. */
    private static AppHost typeWithKeyboard(AppHost app, String field, String text) {
        app.tap(field);
        keyboard = 200;
        app.front().getWindow().getDecorView().requestLayout();
        app.settle(100);
        return text == null ? app : app.type(field, text);
    }

    /**
     * The user works the screen by touch: its windows open in touch mode, as a phone's do. The
     * stand-in's posts and comments are as seeded, whatever earlier tests published or deleted.
     */
    @Before
    public void setUp() throws Exception {
        InstrumentationRegistry.getInstrumentation().setInTouchMode(true);
        try (Reader reader = new InputStreamReader(PostJobsTest.class.getResourceAsStream("/seed.json"),
                StandardCharsets.UTF_8)) {
            JsonObject seed = new JsonParser().parse(reader).getAsJsonObject();
            for (String name : new String[] {"posts", "post_comments"}) {
                JsonArray list = TestSupport.server().getStore().list(name);
                while (list.size() > 0) {
                    list.remove(0);
                }
                list.addAll(seed.getAsJsonArray(name));
            }
        }
    }

    @After
    public void closeKeyboard() {
        keyboard = 0;
    }

    /** Lets the app work until the screen shows the text; fails after ten seconds. */
    private static AppHost until(AppHost app, String text) {
        for (int i = 0; i < 100 && !app.texts().contains(text); i++) {
            app.waitFor(100);
        }
        assertTrue("'" + text + "' not on " + app.describe(), app.texts().contains(text));
        return app;
    }

    /** The next toast the app shows, waiting up to five seconds for it. */
    private static String toast(AppHost app) {
        String toast = app.newToast();
        for (int i = 0; i < 50 && toast == null; i++) {
            app.waitFor(100);
            toast = app.newToast();
        }
        return toast;
    }

    /** The posts tab, as the user opens it from the main screen. */
    private static AppHost postsTab() throws Exception {
        AppHost app = TestSupport.openMain();
        app.tap("tab_5");
        return until(app, "求购二手钢琴");
    }

    /** The first buy post's detail, opened from the posts tab. */
    private static AppHost pianoPost() throws Exception {
        AppHost app = postsTab();
        app.tap("求购二手钢琴");
        assertTrue(app.front() instanceof ActivityPostDetail);
        return until(app, "13800138000");
    }

    private static JsonObject stored(String list, String key, String value) throws Exception {
        for (JsonElement element : TestSupport.server().getStore().list(list)) {
            if (element.getAsJsonObject().get(key).getAsString().equals(value)) {
                return element.getAsJsonObject();
            }
        }
        return null;
    }

    @Test
    public void postsTabSwitchesTypeSearchesAndOpensAPost() throws Exception {
        AppHost app = postsTab();

        app.tap("出售");
        until(app, "出售二手冰箱");
        assertFalse(app.texts().contains("求购二手钢琴"));

        typeWithKeyboard(app, "post_search_input", "吉他").press("post_search_input", KeyEvent.KEYCODE_ENTER);
        until(app, "出售民谣吉他");
        assertFalse(app.texts().contains("出售二手冰箱"));

        app.tap("出售民谣吉他");
        assertTrue(app.front() instanceof ActivityPostDetail);
        until(app, "出售详情");
        app.back().tap("post_title_add");
        assertTrue(app.front() instanceof ActivityPostAdd);
        assertEquals("2", app.front().getIntent().getStringExtra("post_type"));
    }

    @Test
    public void postsTabPagesOnPullUpAndReloadsOnPullDown() throws Exception {
        AppHost app = postsTab();
        app.pull("post_list_view", true);
        app.pull("post_list_view", true);
        assertEquals("没有更多内容", toast(app));
        assertTrue(app.texts().contains("求购投影仪"));

        stored("posts", "post_title", "求购打印机").addProperty("post_status", 2);
        app.pull("post_list_view", false);
        until(app, "求购打印机");
    }

    @Test
    public void postsTabRetriesAfterTheNetworkFailed() throws Exception {
        TestSupport.server().stop();
        AppHost app = TestSupport.openMain();
        app.tap("tab_5");
        until(app, "网络不给力，请稍候再试！");

        TestSupport.restart();
        app.tap("hint_button");
        until(app, "求购二手钢琴");
    }

    @Test
    public void publishingAPostKeepsItAwaitingReview() throws Exception {
        TestSupport.login("7301", "wang", "13800000001");
        AppHost app = postsTab();
        app.tap("出售").tap("post_title_add");
        assertTrue(app.front() instanceof ActivityPostAdd);

        app.type("post_add_title", "出售台式电脑").type("post_add_content", "i5 八代，16G 内存。").tap("post_add_button");

        assertEquals("发布已提交，等待审核中", toast(app));
        assertTrue(app.front() instanceof MainActivity);
        JsonObject post = stored("posts", "post_title", "出售台式电脑");
        assertEquals("2", post.get("post_type").getAsString());
        assertEquals("7301", post.get("uid").getAsString());
        assertEquals(1, post.get("post_status").getAsInt());
    }

    @Test
    public void publishFormNamesWhatIsMissingAndShowsTheReviewsRefusal() throws Exception {
        TestSupport.login("7301", "wang", "13800000001");
        AppHost app = postsTab();
        app.tap("post_title_add");

        app.tap("post_add_button");
        assertEquals("发布标题不能为空", app.newToast());
        app.type("post_add_title", "求购发票").tap("post_add_button");
        assertEquals("发布内容不能为空", app.newToast());
        app.type("post_add_content", "长期求购").tap("post_add_button");

        assertEquals("内容含有敏感词，请修改后再发布", toast(app));
        assertTrue(app.front() instanceof ActivityPostAdd);
        assertNull(stored("posts", "post_title", "求购发票"));
        app.type("post_add_title", "求购书架").tap("post_add_button");
        assertEquals("发布已提交，等待审核中", toast(app));
    }

    @Test
    public void postDetailShowsThePostItsCommentsMorePagesAndTheFullText() throws Exception {
        AppHost app = pianoPost();
        assertTrue(app.texts().contains("求购详情"));
        assertTrue(app.texts().contains("我有一台，可以联系我 13700001111"));

        app.pull("post_comment_list_view", true);
        app.pull("post_comment_list_view", true);
        assertEquals("没有更多内容", toast(app));
        assertTrue(app.texts().contains("价格好商量"));
        assertFalse(app.texts().contains("这条评论还在审核中"));

        app.tap("post_content_layout");
        assertTrue(app.texts().startsWith("求购二手钢琴 | 想买一台二手立式钢琴，九成新以上。"));
        app.tap("关闭");
        assertNull(app.dialog());
    }

    @Test
    public void commentingOnAPostSendsItForReviewAndClosesTheScreen() throws Exception {
        TestSupport.login("7301", "wang", "13800000001");
        AppHost app = pianoPost();
        typeWithKeyboard(app, "post_comment_edit", null);

        app.tap("post_comment_btn1");
        assertEquals("评论内容不能为空", app.newToast());
        app.type("post_commentnt_edit1", "琴还在找吗？").tap("post_comment_btn1");

        assertEquals("评论已提交，等待审核中", toast(app));
        assertTrue(app.front() instanceof MainActivity);
        JsonObject comment = stored("post_comments", "comment_content", "琴还在找吗？");
        assertEquals(1, comment.get("post_id").getAsLong());
        assertEquals(1, comment.get("status").getAsInt());
    }

    @Test
    public void myPostsListsOwnPostsOfATypeInAnyStatusSearchesPagesAndOpensOne() throws Exception {
        TestSupport.login("7301", "wang", "13800000001");
        AppHost app = TestSupport.openMain();
        app.tap("tab_4").tap("我的供求");
        assertTrue(app.front() instanceof ActivityMyPost);
        until(app, "求购打印机");
        assertTrue(app.texts().contains("王同学 | 待审核 | 求购打印机"));
        assertTrue(app.texts().contains("王同学 | 审核不通过 | 求购单反相机"));

        app.pull("my_post_list_view", true);
        app.pull("my_post_list_view", true);
        assertEquals("没有更多内容", toast(app));
        assertTrue(app.texts().contains("求购英语四级真题"));
        assertFalse(app.texts().contains("求购婴儿推车"));

        app.tap("出售");
        until(app, "出售旧教材");
        assertFalse(app.texts().contains("求购打印机"));

        app.tap("求购");
        typeWithKeyboard(app, "my_post_search_input", "钢琴").press("my_post_search_input", KeyEvent.KEYCODE_ENTER);
        until(app, "求购二手钢琴");
        assertFalse(app.texts().contains("求购打印机"));
        app.tap("求购二手钢琴");
        assertTrue(app.front() instanceof ActivityPostDetail);
        until(app, "求购详情");
    }

    @Test
    public void deletingOwnPostAsksFirstThenRemovesIt() throws Exception {
        TestSupport.login("7301", "wang", "13800000001");
        AppHost app = TestSupport.openMain();
        app.tap("tab_4").tap("我的供求");
        until(app, "求购打印机");

        app.tap("my_post_delete");
        assertTrue(app.texts().contains("确定要删除此条发布记录?"));
        app.tap("取消");
        assertNull(app.dialog());
        assertTrue(app.texts().contains("求购打印机"));

        app.tap("my_post_delete").tap("确定");
        assertEquals("已删除", toast(app));
        until(app, "求购单反相机");
        assertFalse(app.texts().contains("求购打印机"));
        assertNull(stored("posts", "post_title", "求购打印机"));
    }

    @Test
    public void phoneNumbersInPostsAndCommentsCallOrCopy() throws Exception {
        AppHost app = pianoPost();
        app.tap("13800138000");
        assertTrue(app.texts().equals("13800138000 | 呼叫 | 复制到剪贴板 | 取消"));
        app.row(null, 0);
        Intent dial = app.outside().get(app.outside().size() - 1);
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:13800138000", dial.getDataString());

        app.tap("13700001111");
        assertTrue(app.texts().startsWith("13700001111 | 呼叫"));
        app.row(null, 1);
        assertEquals("已复制到剪贴板", app.newToast());
        ClipboardManager clipboard = (ClipboardManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("13700001111", clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        app.tap("010-88886666");
        assertTrue(app.texts().startsWith("010-88886666 | 呼叫"));
    }
}
