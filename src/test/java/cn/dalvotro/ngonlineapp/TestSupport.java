package cn.dalvotro.ngonlineapp;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import cn.dalvotro.business.parser.ApiRequest;

import java.lang.reflect.Field;
import java.util.concurrent.Callable;

import stubserver.StubServer;

/**
 * The server stand-in on a free loopback port for the whole test run, the app pointed at it, and
 * a bounded wait that lets the main looper run the callbacks background work posts to it.
 */
public final class TestSupport {

    private static StubServer server;

    private TestSupport() {
    }

    /** Starts the stand-in once, points ApiRequest at it and forgets singletons of earlier tests. */
    public static StubServer server() throws Exception {
        if (server == null) {
            server = new StubServer(0).start();
        }
        ApiRequest.baseUrl = server.baseUrl();
        for (String name : new String[] {"app.account.AccountManager", "app.db.DataManager",
                "app.datecache.DatesManager", "app.cache.store.SplashCache"}) {
            Field instance = Class.forName(name).getDeclaredField("instance");
            instance.setAccessible(true);
            instance.set(null, null);
        }
        return server;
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
