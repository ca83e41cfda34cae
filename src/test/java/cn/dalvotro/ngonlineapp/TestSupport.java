package cn.dalvotro.ngonlineapp;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import app.account.AccountManager;
import app.util.PrefUtil;

import cn.dalvotro.business.parser.ApiRequest;
import cn.dalvotro.ngonlineapp.ui.MainActivity;

import java.lang.reflect.Field;
import java.util.concurrent.Callable;

import org.robolectric.RuntimeEnvironment;

import stubserver.StubServer;

/**
 * The server stand-in on a free loopback port for the whole test run, the app pointed at it, and
 * a bounded wait that lets the main looper run the callbacks background work posts to it.
 */
public final class TestSupport {

    private static StubServer server;
    private static Object application;

    private TestSupport() {
    }

    /**
     * Starts the stand-in once, points ApiRequest at it and, once per test (each has its own
     * Application), forgets the singletons that earlier tests' app made.
     */
    public static StubServer server() throws Exception {
        if (server == null) {
            server = new StubServer(0).start();
        }
        ApiRequest.baseUrl = server.baseUrl();
        if (RuntimeEnvironment.getApplication() == application) {
            return server;
        }
        application = RuntimeEnvironment.getApplication();
        for (String name : new String[] {"app.account.AccountManager", "app.db.DataManager",
                "app.datecache.DatesManager", "app.cache.store.SplashCache",
                "app.cache.store.CaptchaCache",
                "app.cache.store.BannerCache", "app.cache.store.FavoriteCache",
                "app.cache.store.HistoryCache"}) {
            Field instance = Class.forName(name).getDeclaredField("instance");
            instance.setAccessible(true);
            instance.set(null, null);
        }
        return server;
    }

    /**
     * The app as it starts once the user has consented: the consent stored, NGApplication's
     * start-up run as onCreate runs it then, and the main screen in front.
     */
    public static AppHost openMain() throws Exception {
        server();
        NGApplication app = (NGApplication) RuntimeEnvironment.getApplication();
        PrefUtil.put(app, "sp_privacy", true);
        app.initSdks(false);
        return new AppHost().start(new Intent(app, MainActivity.class));
    }

    /** Logs a user in as the login screen would, with a token the stand-in knows. */
    public static void login(String uid, String account, String mobile) throws Exception {
        String token = server().getStore().issueToken(uid);
        AccountManager accounts = AccountManager.getInstance();
        accounts.setUid(uid);
        accounts.setToken(token);
        accounts.setAccount(account);
        accounts.setUserMobile(mobile);
        accounts.login();
    }

    /** Starts the stand-in again after a test stopped it. */
    public static void restart() throws Exception {
        server = null;
        server();
    }

    /** Idles the main looper until the condition holds; fails after ten seconds. */
    public static void waitFor(Callable<Boolean> condition) throws Exception {
        long deadline = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            if (System.currentTimeMillis() > deadline) {
                throw new AssertionError("timed out waiting");
            }
            Thread.sleep(20);
        }
    }
}
