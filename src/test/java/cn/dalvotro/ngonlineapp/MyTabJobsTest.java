/*
 * Robolectric tests drive the app's "my" tab through an AppHost opened by TestSupport.openMain,
 * tapping labelled views and reading back visible texts, toasts, the front activity and the stub
 * server's store. The update check reads the store's "versions" list. With the list as it stands,
 * a new version is offered and downloaded. With its last entry removed, the up-to-date toast
 * appears instead. The network type is switched with AppHost.network to reach the error and
 * permission paths. The feedback test checks the store's "feedback" list. The about, terms and
 * privacy screens are checked by the URL last loaded into their WebView, found by a recursive walk
 * of the window's view tree.
 */
package cn.dalvotro.ngonlineapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import cn.dalvotro.ngonlineapp.ui.about.ActivityAbout;
import cn.dalvotro.ngonlineapp.ui.about.ActivityPrivacyPolicy;
import cn.dalvotro.ngonlineapp.ui.about.ActivityTerms;
import cn.dalvotro.ngonlineapp.ui.user.ActivityDeleteAgreement;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The 'my' tab's screens: update, feedback, about, user agreement, privacy policy (K2-K6). */
@RunWith(RobolectricTestRunner.class)
public class MyTabJobsTest {

    /**
     * Each test starts from the main screen with the "我的" tab selected, and the returned host is
     * what later taps, waits and reads go through.
     */
    private static AppHost openMyTab() throws Exception {
        return TestSupport.openMain().tap("我的");
    }

    @Test
    public void newVersionIsOfferedDownloadedAndHandedToTheInstaller() throws Exception {
        // Both storage permissions are granted before the check, so the download step goes
        // straight through without a permission prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        AppHost host = openMyTab().tap("检查更新");
        host.waitFor(500);
        assertTrue(host.texts(), host.texts().contains("发现新版本"));
        assertTrue(host.texts(), host.texts().contains("v5.8.3.126"));

        host.tap("下载安装");
        host.waitFor(1000);

        // The download is expected in filesDir/update as exactly one file of 256 × 1024 = 262144
        // bytes.
        File apk = new File(RuntimeEnvironment.getApplication().getFilesDir(), "update");
        File[] files = apk.listFiles();
        assertEquals(1, files.length);
        assertEquals(256 * 1024, files[0].length());
        // The next started activity should be the install request. A null intent is turned into a
        // null action, so the check fails as an inequality with ACTION_VIEW rather than throwing.
        Intent install = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install == null ? null : install.getAction());
    }

    @Test
    public void updateCheckTellsUpToDateNetworkErrorAndAsksForStorageUntilAllowed() throws Exception {
        JsonArray versions = TestSupport.server().getStore().list("versions");
        // Removing the last entry from the shared versions list makes the check find nothing
        // newer. The finally block adds the entry back so later steps and tests see the full list
        // even if the assertion fails.
        JsonElement newest = versions.remove(versions.size() - 1);
        try {
            AppHost host = openMyTab().tap("检查更新");
            host.waitFor(500);
            assertEquals("已是最新版本，无需更新！", host.newToast());
        } finally {
            versions.add(newest);
        }

        AppHost host = openMyTab();
        host.newToast();
        // A network type of -1 makes the check fail with the network error toast. Wi-Fi is then
        // restored before the download steps.
        AppHost.network(-1);
        host.tap("检查更新").waitFor(500);
        assertEquals("操作失败，请检查网络！", host.newToast());

        AppHost.network(ConnectivityManager.TYPE_WIFI);
        host.tap("检查更新").waitFor(500);
        host.tap("下载安装");
        // Denying the prompt gives the storage toast and no download. The check is then run again,
        // and allowing the prompt starts the download, shown by "正在下载".
        host.permission(false);
        assertEquals("下载新版本需要您授予存储权限！", host.newToast());
        host.tap("检查更新").waitFor(500);
        host.tap("下载安装");
        host.permission(true);
        assertTrue(host.texts(), host.texts().contains("正在下载"));
    }

    @Test
    public void feedbackIsSentOnlyWithBothFieldsAndTheScreenCloses() throws Exception {
        AppHost host = openMyTab().tap("意见反馈");
        // The submit layout is looked up once so its enabled state can be read after each field.
        // With only the contact filled in, it stays disabled.
        View submit = host.find("layout_commit");
        host.type("contact", "13800138000");
        assertTrue(!submit.isEnabled());

        host.type("content", "希望增加夜间模式");
        assertTrue(submit.isEnabled());
        host.tap("提交");
        assertEquals("反馈成功", host.newToast());
        // The last entry of the store's feedback list is the one just sent. Its thoughts_desc and
        // contact_desc must hold the two typed fields.
        JsonArray feedback = TestSupport.server().getStore().list("feedback");
        JsonObject last = feedback.get(feedback.size() - 1).getAsJsonObject();
        assertEquals("希望增加夜间模式", last.get("thoughts_desc").getAsString());
        assertEquals("13800138000", last.get("contact_desc").getAsString());

        // About 1600 ms after a successful submit the feedback screen has closed and MainActivity
        // is in front again.
        host.waitFor(1600);
        assertEquals("MainActivity", host.front().getClass().getSimpleName());
    }

    @Test
    public void aboutShowsTheVersionAndOpensTheAgreementAndThePolicy() throws Exception {
        AppHost host = openMyTab().tap("关于我们");
        assertTrue(host.front() instanceof ActivityAbout);
        assertEquals("返回 | v5.8.2.125 | 用户协议 | 隐私政策", host.texts());

        host.tap("layout_user_agreement");
        assertTrue(host.front() instanceof ActivityTerms);
        assertEquals("file:///android_asset/user_agreement.html", loadedUrl(host));

        // back returns to the about screen, and the privacy link is tapped from there.
        host.back().tap("layout_privacy_policy");
        assertTrue(host.front() instanceof ActivityPrivacyPolicy);
        assertEquals("file:///android_asset/privacy_policy.html", loadedUrl(host));
    }

    @Test
    public void privacyPolicyFromAccountDeletionOpensAtTheUnregisterSection() throws Exception {
        // A signed-in user opens the account-deletion agreement directly. Its agreement link opens
        // the policy scrolled to the #unreg anchor.
        TestSupport.login("9", "zhangsan", "13800138000");
        AppHost host = TestSupport.openMain().start(
                new Intent(RuntimeEnvironment.getApplication(), ActivityDeleteAgreement.class));
        host.tap("text_agreement");
        assertTrue(host.front() instanceof ActivityPrivacyPolicy);
        assertEquals("file:///android_asset/privacy_policy.html#unreg", loadedUrl(host));
    }

    /**
     * Returns the URL that Robolectric's WebView shadow recorded as last loaded in the front
     * activity's window.
     */
    private static String loadedUrl(AppHost host) {
        WebView web = findWebView(host.front().getWindow().getDecorView());
        return shadowOf(web).getLastLoadedUrl();
    }

    /**
     * Depth-first walk in child order that returns the first WebView it meets, or null when the
     * tree holds none.
     */
    private static WebView findWebView(View view) {
        if (view instanceof WebView) {
            return (WebView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                WebView found = findWebView(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
