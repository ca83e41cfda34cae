/*
 * Robolectric tests that drive the app's account screens through AppHost: typing into fields by id
 * or hint, tapping, and waiting for toasts and screens. They run against the server that
 * TestSupport provides, whose Store keeps the users and the SMS codes it has sent. Helpers create
 * accounts with the same password hashes the app computes, read back the latest code for a mobile,
 * and open the login or account page from tab_4 of the main screen. Each test then checks the
 * toasts, the screen in front, AccountManager's login state and the server's record of the
 * account.
 */
package cn.dalvotro.ngonlineapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import app.account.AccountManager;
import app.util.AccountValidator;
import app.util.Md5Utils;

import cn.dalvotro.business.parser.ApiRequest;
import cn.dalvotro.ngonlineapp.ui.ContentLauncher;
import cn.dalvotro.ngonlineapp.ui.MainActivity;
import cn.dalvotro.ngonlineapp.ui.olearn.ActivityOnlineLearningPlayer;
import cn.dalvotro.ngonlineapp.ui.user.ActivityBindingTel;
import cn.dalvotro.ngonlineapp.ui.user.ActivityChangePwd;
import cn.dalvotro.ngonlineapp.ui.user.ActivityChangePwdForce;
import cn.dalvotro.ngonlineapp.ui.user.ActivityDeleteAccount;
import cn.dalvotro.ngonlineapp.ui.user.ActivityDeleteAgreement;
import cn.dalvotro.ngonlineapp.ui.user.ActivityLogin;
import cn.dalvotro.ngonlineapp.ui.user.ActivityLogout;
import cn.dalvotro.ngonlineapp.ui.user.ActivityRegister;
import cn.dalvotro.ngonlineapp.ui.user.ActivitySetPassword;
import cn.dalvotro.ngonlineapp.ui.user.ActivitySetPasswordForce;
import cn.dalvotro.ngonlineapp.ui.user.ActivityVerifyTel;
import cn.dalvotro.ngonlineapp.ui.user.ActivityVerifyTelForce;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.Store;

/**
 * Jobs J1-J10: log in, SMS codes, register, reset and change the password, bind a phone, log out
 * and delete the account. Seed users: zhangsan / Study@2024 (mobile 13800138000), lisi / 12345678
 * (weak, mobile 13900139000), wangwu / abc12345 (weak, no mobile), zhaoliu / Learn#2024 (no
 * mobile). Tests that change an account make their own.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest {

    /** An account of the stand-in and its plain password. */
    private static class User {
        String uid;
        String name;
        String mobile;
        String pwd;
    }

    /**
     * The store is looked up on every call instead of being kept in a field.
     */
    private static Store store() throws Exception {
        return TestSupport.server().getStore();
    }

    /** A fresh account in the stand-in, its hashes made as the app makes them. */
    private static User newUser(String pwd, boolean withMobile) throws Exception {
        Store store = store();
        // The lock covers both the scan for the largest uid and the add, so callers that also lock
        // the store cannot take the same uid.
        synchronized (store) {
            // Numbering starts above 100: an empty user list gives 101, and a largest existing uid
            // of 104 gives 105. A uid that is not numeric makes parseLong throw.
            long uid = 100;
            for (JsonElement element : store.list("users")) {
                uid = Math.max(uid, Long.parseLong(element.getAsJsonObject().get("uid").getAsString()));
            }
            uid++;
            User user = new User();
            user.uid = String.valueOf(uid);
            user.name = "user" + uid;
            // An eleven-digit number starting with 135, with the uid zero-padded in the last eight
            // digits. The tests build 136 numbers from the uid the same way, so those never
            // collide with these.
            user.mobile = withMobile ? String.format("135%08d", uid) : "";
            user.pwd = pwd;
            JsonObject json = new JsonObject();
            json.addProperty("uid", user.uid);
            json.addProperty("userName", user.name);
            json.addProperty("userMobile", user.mobile);
            // userPwd is md5String of the password followed by the sign key, and userPwdWs is
            // md5Hex of the host key followed by the password. weak is true when AccountValidator
            // does not accept the password as strong.
            json.addProperty("userPwd", Md5Utils.md5String(pwd + ApiRequest.getSignKey()));
            json.addProperty("userPwdWs", Md5Utils.md5Hex(ApiRequest.getHostKey() + pwd));
            json.addProperty("weak", !AccountValidator.isStrongPassword(pwd));
            store.list("users").add(json);
            return user;
        }
    }

    /** The stand-in's record of an account, or null once it is gone. */
    private static JsonObject account(String name) throws Exception {
        return TestSupport.find("users", "userName", name);
    }

    /** The code the stand-in (the SMS gateway) last sent to a mobile, as the user reads it on the phone. */
    private static String smsCode(String mobile) throws Exception {
        JsonArray codes = store().list("sms_codes");
        // Scanning from the end means the most recent code sent to that mobile wins when several
        // were requested. The result is null when none was sent.
        for (int i = codes.size() - 1; i >= 0; i--) {
            JsonObject sms = codes.get(i).getAsJsonObject();
            if (mobile.equals(sms.get("mobile").getAsString())) {
                return sms.get("code").getAsString();
            }
        }
        return null;
    }

    /**
     * Only the userPwd form; tests compare it with the store to see which password the server now
     * holds.
     */
    private static String hash(String pwd) {
        return Md5Utils.md5String(pwd + ApiRequest.getSignKey());
    }

    private static void assertScreen(AppHost app, Class<? extends Activity> type) {
        // Exact classes are compared, so a subclass of the expected activity fails. A null front
        // activity is reported through describe.
        Class<?> front = app.front() == null ? null : app.front().getClass();
        if (front != type) {
            throw new AssertionError("expected " + type.getSimpleName() + ", " + app.describe());
        }
    }

    /** The main screen's "my" tab, and the login screen from its header. */
    private static AppHost loginScreen() throws Exception {
        AppHost app = TestSupport.openMain();
        // While logged out, the header opens the login screen. accountPage uses the same taps
        // after logging in and expects the account page instead.
        app.tap("tab_4").tap("layout_login");
        assertScreen(app, ActivityLogin.class);
        return app;
    }

    /** The account page from the "my" tab's header, logged in as the user. */
    private static AppHost accountPage(User user) throws Exception {
        // An empty mobile is passed to the login as null.
        TestSupport.login(user.uid, user.name, user.mobile.isEmpty() ? null : user.mobile);
        AppHost app = TestSupport.openMain();
        app.tap("tab_4").tap("layout_login");
        assertScreen(app, ActivityLogout.class);
        return app;
    }

    private static void loginByPassword(AppHost app, String account, String pwd) throws Exception {
        app.type("edit_account", account).type("edit_pwd", pwd).tap("button_login");
        // Waits only until the login screen has left the front, whatever replaced it; callers then
        // assert which screen that is.
        app.until(() -> !(app.front() instanceof ActivityLogin));
    }

    private static void requestCode(AppHost app, String mobile) throws Exception {
        // Taking the count before the tap lets the wait detect a new code instead of an old one.
        int before = store().list("sms_codes").size();
        app.tap("button_captcha");
        app.until(() -> store().list("sms_codes").size() > before);
        assertEquals("验证码已发送到手机", app.awaitToast());
        // After a send, the button shows a countdown such as 59s and cannot be pressed.
        assertTrue(app.text("button_captcha"), app.text("button_captcha").matches("\\d+s"));
        assertFalse(app.find("button_captcha").isClickable());
    }

    // ---- J1 ----

    @Test
    public void j1LoginWithAccountAndPassword() throws Exception {
        AppHost app = loginScreen();

        // Empty fields are checked before any request is made, the account first and then the
        // password.
        app.tap("button_login");
        assertEquals("请输入帐号", app.newToast());
        app.type("edit_account", "zhangsan").tap("button_login");
        assertEquals("请输入密码", app.newToast());
        loginByPassword(app, "zhangsan", "Study@2024");

        assertScreen(app, MainActivity.class);
        // After login, the main screen's text begins with the name and the mobile joined by " | ".
        assertTrue(app.texts(), app.texts().startsWith("zhangsan | 13800138000"));
        AccountManager accounts = AccountManager.getInstance();
        assertEquals("101", accounts.getUid());
        assertTrue(accounts.isLoggedIn());
    }

    @Test
    public void j1WrongPasswordIsRefusedByTheServer() throws Exception {
        AppHost app = loginScreen();

        app.type("edit_account", "zhangsan").type("edit_pwd", "Study@2025").tap("button_login");

        // The server rejects the wrong password; the app stays on the login screen and records no
        // login.
        assertEquals("登录失败，帐号或密码错误", app.awaitToast());
        assertScreen(app, ActivityLogin.class);
        assertFalse(AccountManager.getInstance().isLoggedIn());
    }

    @Test
    public void j1OnlineLearningLoginBindsThePhoneThenPlays() throws Exception {
        // A fresh account without a mobile, so logging in from this content leads to phone binding
        // first.
        User user = newUser("Online#2024", false);
        AppHost app = TestSupport.openMain();
        // Content 1004 is launched from the front activity. settle gives the launch time to show
        // its login prompt before the tap.
        ContentLauncher.launchContent(app.front(), TestSupport.content(1004), 0);
        app.settle(300);
        app.tap("button_login");
        assertScreen(app, ActivityLogin.class);
        loginByPassword(app, user.name, "Online#2024");
        assertScreen(app, ActivityBindingTel.class);

        // The binding screen first asks for the login password in a dialog, whose field is found
        // by its hint.
        app.type("请输入登录密码", "Online#2024").tap("确定");
        assertEquals("密码验证成功", app.awaitToast());
        // The same padding rule as newUser but with a 136 prefix, so the number cannot belong to
        // any account newUser creates.
        String mobile = String.format("136%08d", Long.parseLong(user.uid));
        app.type("edit_telephone", mobile);
        requestCode(app, mobile);
        app.type("edit_captcha", smsCode(mobile)).tap("button_binding");
        assertEquals("绑定成功", app.awaitToast());

        // Binding completes the interrupted launch, so the player ends up in front.
        app.until(() -> app.front() instanceof ActivityOnlineLearningPlayer);
    }

    @Test
    public void j1OnlineLearningLoginWithAMobilePlaysAtOnce() throws Exception {
        AppHost app = TestSupport.openMain();
        ContentLauncher.launchContent(app.front(), TestSupport.content(1004), 0);
        app.settle(300);
        app.tap("button_login");
        loginByPassword(app, "zhangsan", "Study@2024");

        // An account that already has a mobile goes to the player without binding.
        assertScreen(app, ActivityOnlineLearningPlayer.class);
    }

    // ---- J2 ----

    @Test
    public void j2LoginWithPhoneAndSmsCode() throws Exception {
        AppHost app = loginScreen();
        app.tap("layout_change_to_captcha");

        // A ten-digit number fails the format check before the missing code is reported.
        app.type("edit_telephone", "1380013800").tap("button_login");
        assertEquals("请输入正确的手机号", app.newToast());
        app.type("edit_telephone", "13800138000").tap("button_login");
        assertEquals("请输入短信验证码", app.newToast());
        requestCode(app, "13800138000");
        app.type("edit_captcha", smsCode("13800138000")).tap("button_login");
        app.until(() -> !(app.front() instanceof ActivityLogin));

        assertScreen(app, MainActivity.class);
        assertEquals("101", AccountManager.getInstance().getUid());
        assertTrue(app.texts(), app.texts().startsWith("zhangsan | 13800138000"));
    }

    @Test
    public void j2WrongCodeFailsAndAWeakAccountMustSetAPassword() throws Exception {
        AppHost app = loginScreen();
        app.tap("layout_change_to_captcha").type("edit_telephone", "13900139000");
        requestCode(app, "13900139000");
        String code = smsCode("13900139000");

        // Picks a code that is certain to differ from the one actually sent.
        app.type("edit_captcha", code.equals("000000") ? "111111" : "000000").tap("button_login");
        assertEquals("登录失败，验证码错误", app.awaitToast());
        app.type("edit_captcha", code).tap("button_login");
        app.until(() -> !(app.front() instanceof ActivityLogin));

        // This seeded account has a weak password, so even a correct code login leads to forced
        // password setting, and that screen shows the number.
        assertScreen(app, ActivitySetPasswordForce.class);
        assertEquals("13900139000", app.text("text_telephone"));
    }

    // ---- J3 ----

    @Test
    public void j3SmsCodeButtonCountsDownSixtySeconds() throws Exception {
        AppHost app = loginScreen();
        app.tap("layout_change_to_captcha");
        // A number that does not start with 1 is refused, and the button keeps its idle label,
        // showing that no countdown started.
        app.type("edit_telephone", "23800138000").tap("button_captcha");
        assertEquals("请输入正确的手机号", app.newToast());
        assertEquals("获取验证码", app.text("button_captcha"));

        app.type("edit_telephone", "13800138000");
        requestCode(app, "13800138000");
        assertTrue(smsCode("13800138000").matches("\\d{6}"));
        // Halfway through the 60 seconds the countdown is still showing. After the second 30
        // seconds the button is idle and clickable again.
        app.waitFor(30000);
        assertTrue(app.text("button_captcha"), app.text("button_captcha").matches("\\d+s"));
        app.waitFor(30000);

        assertEquals("获取验证码", app.text("button_captcha"));
        assertTrue(app.find("button_captcha").isClickable());
    }

    // ---- J4 ----

    @Test
    public void j4Register() throws Exception {
        AppHost app = loginScreen();
        app.tap("button_register");
        assertScreen(app, ActivityRegister.class);

        app.type("edit_account", "newcomer").type("edit_pwd", "Newcomer#1").type("edit_pwd_again", "Newcomer#1")
                .type("edit_telephone", "13700137000");
        requestCode(app, "13700137000");
        // The tap is repeated until a dialog appears, because the first tap may not open the
        // picker.
        app.until(() -> {
            app.tap("edit_city");
            return app.dialog() != null;
        });
        app.newToast();
        // Picks row 2 of the first list and confirms, then row 1 of the second list and confirms;
        // the field then shows both names joined by " - ".
        app.row(null, 2).tap("确定").row(null, 1).tap("确定");
        assertEquals("广东省 - 深圳市", app.text("edit_city"));
        app.type("edit_captcha", smsCode("13700137000")).tap("button_register");
        assertEquals("注册成功", app.awaitToast());

        assertScreen(app, ActivityLogin.class);
        JsonObject user = account("newcomer");
        // The server holds the same hash the app computes, and only the city part is saved as the
        // city.
        assertEquals(hash("Newcomer#1"), user.get("userPwd").getAsString());
        assertEquals("13700137000", user.get("userMobile").getAsString());
        assertEquals("深圳市", user.get("city").getAsString());
        // After registering, the app remembers the new account name for the login screen.
        assertEquals("newcomer", AccountManager.getInstance().getAccount());
        loginByPassword(app, "newcomer", "Newcomer#1");
        assertScreen(app, MainActivity.class);
    }

    @Test
    public void j4RegisterChecksEachFieldInTurn() throws Exception {
        AppHost app = loginScreen();
        app.tap("button_register");
        // Each row is a field, a value and the expected toast. Values carry over between rows, so
        // each step fixes one problem and exposes the next check in order. The final row sends a
        // code that was never requested.
        String[][] steps = {
            {"edit_account", "", "请输入帐号"},
            {"edit_account", "someone", "请输入密码"},
            {"edit_pwd", "Some one#1", "密码不能包含空格"},
            {"edit_pwd", "Abc#12", "密码不能少于8位"},
            {"edit_pwd", "Abcdefgh#1234567890ab", "密码不能大于20位"},
            {"edit_pwd", "abcdefg#1", "密码须包含 数字/大小写字母/特殊字符 8-20位"},
            {"edit_pwd", "Abcdefg#1", "密码与确认密码不一致"},
            {"edit_pwd_again", "Abcdefg#1", "请输入手机号"},
            {"edit_telephone", "12700137000", "请输入正确的手机号"},
            {"edit_telephone", "13700137001", "请输入短信验证码"},
            {"edit_captcha", "123456", "注册失败，验证码错误"},
        };
        for (String[] step : steps) {
            app.type(step[0], step[1]).tap("button_register");
            assertEquals(step[2], app.awaitToast());
        }
        // No step succeeds, so the server never creates the account.
        assertNull(account("someone"));
    }

    // ---- J5 ----

    @Test
    public void j5ResetAForgottenPassword() throws Exception {
        User user = newUser("Forgot#2024", true);
        AppHost app = loginScreen();
        app.tap("layout_forget_pwd");
        assertScreen(app, ActivityVerifyTel.class);

        app.type("edit_telephone", user.mobile);
        requestCode(app, user.mobile);
        app.type("edit_captcha", smsCode(user.mobile)).tap("button_verify");
        app.until(() -> app.front() instanceof ActivitySetPassword);
        assertEquals(user.mobile, app.text("text_telephone"));
        app.type("edit_pwd", "Remember#2024").type("edit_confirm_pwd", "Remember#2024").tap("button_set_pwd");
        assertEquals("重置密码成功", app.awaitToast());

        assertScreen(app, ActivityLogin.class);
        assertEquals(hash("Remember#2024"), account(user.name).get("userPwd").getAsString());
        loginByPassword(app, user.name, "Remember#2024");
        assertScreen(app, MainActivity.class);
    }

    @Test
    public void j5NewPasswordChecks() throws Exception {
        User user = newUser("Forgot#2024", true);
        // Logged in by uid and mobile, then ActivitySetPassword is started directly with the
        // mobile as its tel extra, skipping phone verification.
        TestSupport.login(user.uid, user.mobile, null);
        AppHost app = new AppHost().start(new Intent(RuntimeEnvironment.getApplication(), ActivitySetPassword.class)
                .putExtra("tel", user.mobile));
        String[][] steps = {
            {"edit_pwd", "   ", "请输入新密码"},
            {"edit_pwd", " Abcdefg#1", "新密码不能包含空格"},
            {"edit_pwd", "Abc#1", "新密码不能少于8位"},
            {"edit_pwd", "Abcdefgh#1234567890ab", "新密码不能大于20位"},
            {"edit_pwd", "abcdefg#1", "密码须包含 数字/大小写字母/特殊字符 8-20位"},
            {"edit_pwd", "Abcdefg#1", "请输入确认密码"},
            {"edit_confirm_pwd", "Abcdefg#2", "新密码与确认密码不一致"},
        };
        for (String[] step : steps) {
            app.type(step[0], step[1]).tap("button_set_pwd");
            assertEquals(step[2], app.awaitToast());
        }
        // Every step is refused, so the server still holds the original password hash.
        assertEquals(hash("Forgot#2024"), account(user.name).get("userPwd").getAsString());
    }

    // ---- J6 ----

    @Test
    public void j6ForcedChangeAfterWeakLogin() throws Exception {
        // A weak password on an account that has a mobile routes to forced phone verification.
        User user = newUser("11112222", true);
        AppHost app = loginScreen();
        loginByPassword(app, user.name, "11112222");
        assertScreen(app, ActivityVerifyTelForce.class);

        // Back does nothing on the forced screens. The back icon asks for confirmation, and
        // cancelling stays on the screen.
        app.back();
        assertScreen(app, ActivityVerifyTelForce.class);
        app.tap("icon_layout");
        assertTrue(app.texts(), app.texts().contains("确定要放弃修改密码？"));
        app.tap("取消");
        requestCode(app, user.mobile);
        app.type("edit_captcha", smsCode(user.mobile)).tap("button_verify");
        app.until(() -> app.front() instanceof ActivitySetPasswordForce);
        app.back();
        assertScreen(app, ActivitySetPasswordForce.class);
        app.type("edit_pwd", "Strong#2024").type("edit_confirm_pwd", "Strong#2024").tap("button_set_pwd");
        assertEquals("修改密码成功", app.awaitToast());

        assertScreen(app, MainActivity.class);
        JsonObject account = account(user.name);
        assertEquals(hash("Strong#2024"), account.get("userPwd").getAsString());
        // Setting a strong password clears the server's weak flag, and the user stays logged in
        // with the same uid.
        assertFalse(account.get("weak").getAsBoolean());
        assertTrue(AccountManager.getInstance().isLoggedIn());
        assertEquals(user.uid, AccountManager.getInstance().getUid());
    }

    @Test
    public void j6ForcedChangeWithoutMobileUsesTheOldPassword() throws Exception {
        // Without a mobile, the forced path is the screen that changes the password directly.
        User user = newUser("22223333", false);
        AppHost app = loginScreen();
        loginByPassword(app, user.name, "22223333");
        assertScreen(app, ActivityChangePwdForce.class);

        app.back();
        assertScreen(app, ActivityChangePwdForce.class);
        app.type("edit_new_pwd", "Strong#2024").type("edit_new_pwd_again", "Strong#2025").tap("button_change_pwd");
        assertEquals("新密码与确认密码不一致", app.awaitToast());
        app.type("edit_new_pwd_again", "Strong#2024").tap("button_change_pwd");
        assertEquals("修改密码成功", app.awaitToast());

        assertScreen(app, MainActivity.class);
        assertEquals(hash("Strong#2024"), account(user.name).get("userPwd").getAsString());
        assertTrue(AccountManager.getInstance().isLoggedIn());
    }

    @Test
    public void j6LeavingTheForcedChangeLogsOut() throws Exception {
        AppHost app = loginScreen();
        loginByPassword(app, "wangwu", "abc12345");
        assertScreen(app, ActivityChangePwdForce.class);
        // Confirming the exit from a forced change logs the user out, first on the no-mobile
        // screen and then on the verification screen.
        app.tap("layout_back").tap("确定");
        assertScreen(app, MainActivity.class);
        assertFalse(AccountManager.getInstance().isLoggedIn());

        app.tap("layout_login");
        loginByPassword(app, "lisi", "12345678");
        app.tap("icon_layout").tap("确定");
        assertScreen(app, MainActivity.class);
        assertFalse(AccountManager.getInstance().isLoggedIn());
        assertTrue(app.texts(), app.texts().startsWith("点击登录"));
    }

    // ---- J7 ----

    @Test
    public void j7ChangePassword() throws Exception {
        User user = newUser("Before#2024", true);
        AppHost app = accountPage(user);
        // Saved so the test can check that a successful change issues a new token.
        String oldToken = AccountManager.getInstance().getToken();
        app.tap("layout_change_pwd");
        assertScreen(app, ActivityChangePwd.class);

        app.type("edit_old_pwd", "Wrong#2024").type("edit_new_pwd", "After#2024").type("edit_new_pwd_again", "After#2024")
                .tap("button_change_pwd");
        assertEquals("修改密码失败，旧密码错误", app.awaitToast());
        app.type("edit_old_pwd", "Before#2024").tap("button_change_pwd");
        assertEquals("修改密码成功", app.awaitToast());

        assertScreen(app, ActivityLogout.class);
        JsonObject account = account(user.name);
        assertEquals(hash("After#2024"), account.get("userPwd").getAsString());
        // Both stored hashes follow the new password.
        assertEquals(Md5Utils.md5Hex(ApiRequest.getHostKey() + "After#2024"), account.get("userPwdWs").getAsString());
        assertTrue(AccountManager.getInstance().isLoggedIn());
        assertFalse(oldToken.equals(AccountManager.getInstance().getToken()));
    }

    @Test
    public void j7ChangePasswordChecksAndTheNoMobilePath() throws Exception {
        User user = newUser("Before#2024", false);
        AppHost app = accountPage(user);
        app.tap("layout_change_pwd");
        // The same row format as in the register test, with values carrying over from row to row,
        // run on an account without a mobile.
        String[][] steps = {
            {"edit_old_pwd", "", "请输入旧密码"},
            {"edit_old_pwd", "Before#2024", "请输入新密码"},
            {"edit_new_pwd", "Before#2024", "新密码不能和旧密码一样"},
            {"edit_new_pwd", "After #2024", "新密码不能包含空格"},
            {"edit_new_pwd", "Af#2024", "密码不能少于8位"},
            {"edit_new_pwd", "After#2024567890abcde", "密码不能大于20位"},
            {"edit_new_pwd", "after#2024", "密码须包含 数字/大小写字母/特殊字符 8-20位"},
            {"edit_new_pwd", "After#2024", "密码与确认密码不一致"},
        };
        for (String[] step : steps) {
            app.type(step[0], step[1]).tap("button_change_pwd");
            assertEquals(step[2], app.awaitToast());
        }
        // With a matching confirmation the change succeeds, and this account returns to the
        // account page.
        app.type("edit_new_pwd_again", "After#2024").tap("button_change_pwd");
        app.until(() -> app.front() instanceof ActivityLogout);

        assertEquals(hash("After#2024"), account(user.name).get("userPwd").getAsString());
        assertTrue(AccountManager.getInstance().isLoggedIn());
    }

    // ---- J8 ----

    @Test
    public void j8BindAMobilePhone() throws Exception {
        User user = newUser("Binding#2024", false);
        TestSupport.login(user.uid, user.name, null);
        AppHost app = TestSupport.openMain();
        app.tap("tab_4").tap("binding_btn");
        assertScreen(app, ActivityBindingTel.class);
        // The password dialog is already open when the screen appears.
        assertNotNull(app.dialog());

        app.type("请输入登录密码", "Binding#2023").tap("确定");
        assertEquals("密码验证失败，帐号或密码错误", app.awaitToast());
        app.type("请输入登录密码", "Binding#2024").tap("确定");
        assertEquals("密码验证成功", app.awaitToast());
        assertNull(app.dialog());
        // The verified password must not appear among the saved account preferences.
        assertFalse(app.front().getSharedPreferences("account", 0).getAll().containsValue("Binding#2024"));
        String mobile = String.format("136%08d", Long.parseLong(user.uid));
        app.tap("button_binding");
        assertEquals("请输入手机号码", app.awaitToast());
        app.type("edit_telephone", mobile).tap("button_binding");
        assertEquals("请输入短信验证码", app.awaitToast());
        requestCode(app, mobile);
        app.type("edit_captcha", smsCode(mobile)).tap("button_binding");
        assertEquals("绑定成功", app.awaitToast());

        assertScreen(app, MainActivity.class);
        assertEquals(mobile, account(user.name).get("userMobile").getAsString());
        assertTrue(app.texts(), app.texts().startsWith(user.name + " | " + mobile));
    }

    @Test
    public void j8BackInThePasswordDialogClosesTheScreen() throws Exception {
        // Seeded account 104 has no mobile. Pressing back while its password dialog is open closes
        // the whole binding screen.
        TestSupport.login("104", "zhaoliu", null);
        AppHost app = TestSupport.openMain();
        app.tap("tab_4").tap("binding_btn");
        assertScreen(app, ActivityBindingTel.class);

        app.back();

        assertScreen(app, MainActivity.class);
    }

    // ---- J9 ----

    @Test
    public void j9LogOut() throws Exception {
        AppHost app = accountPage(newUser("Logout#2024", true));

        // Logging out returns to the main screen with the logged-out header, which opens the login
        // screen again.
        app.tap("layout_logout");

        assertScreen(app, MainActivity.class);
        assertFalse(AccountManager.getInstance().isLoggedIn());
        assertTrue(app.texts(), app.texts().startsWith("点击登录"));
        app.tap("layout_login");
        assertScreen(app, ActivityLogin.class);
    }

    // ---- J10 ----

    @Test
    public void j10DeleteTheAccount() throws Exception {
        User user = newUser("Delete#2024", true);
        AppHost app = accountPage(user);
        app.tap("layout_delete_account");
        assertScreen(app, ActivityDeleteAgreement.class);

        app.tap("button_next");
        // Next is refused until the agreement checkbox is ticked.
        assertEquals("请先勾选帐号注销协议", app.newToast());
        app.tap("checkbox_agree").tap("button_next");
        assertScreen(app, ActivityDeleteAccount.class);
        app.tap("button_logout");
        assertTrue(app.texts(), app.texts().contains("帐号注销，将导致该帐号所有用户数据被永久清除"));
        app.tap("确认注销");
        // An empty password gets a prompt at once, without a request.
        assertEquals("请输入密码", app.newToast());
        app.type("edit_pwd", "Delete#2023").tap("button_logout").tap("确认注销");
        assertEquals("密码错误", app.awaitToast());
        app.type("edit_pwd", "Delete#2024").tap("button_logout").tap("确认注销");
        assertEquals("帐号注销成功", app.awaitToast());
        // The success toast appears on the deletion screen, which returns to the main screen only
        // after a delay; 2500 ms waits past it.
        assertScreen(app, ActivityDeleteAccount.class);
        app.waitFor(2500);

        assertScreen(app, MainActivity.class);
        assertNull(account(user.name));
        assertFalse(AccountManager.getInstance().isLoggedIn());
        // The deleted account can no longer log in with its last password.
        app.tap("layout_login").type("edit_account", user.name).type("edit_pwd", "Delete#2024").tap("button_login");
        assertEquals("登录失败，帐号或密码错误", app.awaitToast());
    }
}
