package cn.dalvotro.ngonlineapp;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import app.account.AccountManager;
import app.http.EmptyTaskListener;
import app.http.Task;
import app.util.PrefUtil;

import cn.dalvotro.business.parser.ApiRequest;
import cn.dalvotro.business.parser.CourseInfo;
import cn.dalvotro.ngonlineapp.ui.MainActivity;
import cn.dalvotro.ngonlineapp.ui.course.ActivityCourseLearning;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.Callable;

import org.json.JSONObject;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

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
     * Application), forgets what earlier tests' app kept in memory, as a new process would.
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
        AppHost.newProcess();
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

    /** A learner of the course seed (8101 to 8105, account xueyuan01.., mobile 13900008101..) logged in. */
    public static void loginLearner(String uid) throws Exception {
        login(uid, "xueyuan" + uid.substring(2), "1390000" + uid);
    }

    /** The course hub as the learner (null: a guest) reaches it: the "my" tab, its course-learning row. */
    public static AppHost courseHub(String learner) throws Exception {
        if (learner != null) {
            loginLearner(learner);
        }
        AppHost host = openMain();
        host.tap("tab_4");
        host.tap("课程学习");
        if (!(host.front() instanceof ActivityCourseLearning)) {
            throw new AssertionError("no course hub: " + host.describe());
        }
        return host;
    }

    /** The stand-in, where the app may now be pointed elsewhere (server() points it back). */
    private static StubServer stub() throws Exception {
        return server != null ? server : server();
    }

    /** The stand-in's latest item of a list whose field holds the value, or null. */
    public static JsonObject find(String list, String key, Object value) throws Exception {
        JsonObject found = null;
        for (JsonElement element : stub().getStore().list(list)) {
            JsonElement field = element.getAsJsonObject().get(key);
            if (field != null && !field.isJsonNull() && String.valueOf(value).equals(field.getAsString())) {
                found = element.getAsJsonObject();
            }
        }
        return found;
    }

    /** The stand-in's latest item of a list whose field holds the value; fails where there is none. */
    public static JsonObject stored(String list, String key, Object value) throws Exception {
        JsonObject found = find(list, key, value);
        if (found == null) {
            throw new AssertionError(list + " holds no " + key + "=" + value);
        }
        return found;
    }

    /** A content of the stand-in as the app parses it from an answer ({base} the stand-in's URL). */
    public static CourseInfo content(long id) throws Exception {
        String json = stored("contents", "content_id", id).toString().replace("{base}", stub().baseUrl());
        return CourseInfo.parse(new JSONObject(json));
    }

    /** Puts the stand-in's lists back as seeded, whatever earlier tests added, changed or removed. */
    public static void reseed(String... lists) throws Exception {
        JsonObject seed;
        try (Reader reader = new InputStreamReader(TestSupport.class.getResourceAsStream("/seed.json"),
                StandardCharsets.UTF_8)) {
            seed = new JsonParser().parse(reader).getAsJsonObject();
        }
        for (String name : lists) {
            JsonArray list = stub().getStore().list(name);
            while (list.size() > 0) {
                list.remove(0);
            }
            list.addAll(seed.getAsJsonArray(name));
        }
    }

    /** What the app handed the share stand-in first (it logs each share), waited for. */
    public static String shared(AppHost host) throws Exception {
        host.until(() -> !ShadowLog.getLogsForTag("ShareAction").isEmpty());
        return ShadowLog.getLogsForTag("ShareAction").get(0).msg;
    }

    /** Starts the stand-in again after a test stopped it. */
    public static void restart() throws Exception {
        server = null;
        server();
    }

    /** Runs a task of the app's and waits until it has finished. */
    public static <T extends Task> T run(T task) throws Exception {
        boolean[] done = {false};
        task.setListener(new EmptyTaskListener() {
            @Override
            public void onTaskFinished(Task t) {
                done[0] = true;
            }
        });
        task.run();
        waitFor(() -> done[0]);
        return task;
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
