package cn.dalvotro.ngonlineapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import app.account.AccountManager;
import app.cache.store.SplashCache;
import app.cache.store.SplashRecord;
import app.chapter.load.ErrorAwareRequest;
import app.chapter.load.SubjectLoader;
import app.datecache.DatesManager;
import app.db.DataManager;
import app.http.EmptyTaskListener;
import app.http.ErrorDomain;
import app.http.Task;
import app.http.TaskError;

import cn.dalvotro.business.parser.CourseInfo;
import cn.dalvotro.business.parser.SplashInfoRequest;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.StubServer;

/** The app's core layers as the app uses them, against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class CoreLayersTest {

    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = TestSupport.server();
    }

    private static <T extends Task> T runAndWait(T task) throws Exception {
        final boolean[] finished = {false};
        task.setListener(new EmptyTaskListener() {
            @Override
            public void onTaskFinished(Task t) {
                finished[0] = true;
            }
        });
        task.run();
        TestSupport.waitFor(() -> finished[0]);
        return task;
    }

    @Test
    public void splashListMakesTheRoundTripThroughTheLoader() throws Exception {
        SubjectLoader loader = runAndWait(new SubjectLoader());

        assertNull(loader.getError());
        assertEquals("春季在线课程", loader.splashes.get(0).getTitle());
        assertEquals(3, loader.splashes.get(0).getDuration());
    }

    @Test
    public void unknownTokenIsAServerErrorThatLogsTheAccountOut() throws Exception {
        AccountManager account = AccountManager.getInstance();
        account.setUid("7");
        account.setToken("no-such-token");
        assertTrue(account.isLoggedIn());

        ErrorAwareRequest task = new ErrorAwareRequest();
        SplashInfoRequest request = new SplashInfoRequest();
        task.setParser(request);
        runAndWait(task);

        TaskError error = request.getError();
        assertEquals(ErrorDomain.Server, error.getDomain());
        assertEquals(1004, error.getCode());
        assertNull(request.splashList);
        assertFalse(account.isLoggedIn());
    }

    @Test
    public void unreachableServerIsANetworkError() throws Exception {
        server.stop();
        try {
            SubjectLoader loader = runAndWait(new SubjectLoader());
            assertEquals(ErrorDomain.Network, loader.getError().getDomain());
        } finally {
            TestSupport.restart();
        }
    }

    @Test
    public void splashCacheKeepsItsRecordInItsFile() throws Exception {
        SubjectLoader loader = runAndWait(new SubjectLoader());
        SplashRecord record = new SplashRecord();
        record.splashList = loader.splashes;
        SplashCache.load().put(record);

        SplashCache reread = new SplashCache();
        assertEquals(1, reread.size());
        assertEquals("春季在线课程", reread.getAll().get(0).splashList.get(0).getTitle());
    }

    @Test
    public void dataManagerKeepsAChannelsContentsInSqlite() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        DataManager data = DataManager.getInstance();
        data.init(context);
        data.saveContentList(5, Arrays.asList(course(1, "线性代数", 2), course(2, "概率论", 9)));
        data.saveContentList(5, Arrays.asList(course(3, "离散数学", 4)), false);

        final List<CourseInfo> loaded = new ArrayList<>();
        final boolean[] done = {false};
        data.loadCourses(5, contents -> {
            loaded.addAll(contents);
            done[0] = true;
        });
        TestSupport.waitFor(() -> done[0]);

        assertEquals(3, loaded.size());
        assertEquals("概率论", loaded.get(0).contentName);

        data.saveContentList(5, Arrays.asList(course(4, "数值分析", 1)));
        loaded.clear();
        done[0] = false;
        data.loadCourses(5, contents -> {
            loaded.addAll(contents);
            done[0] = true;
        });
        TestSupport.waitFor(() -> done[0]);
        assertEquals(1, loaded.size());
        assertEquals(4, loaded.get(0).contentId);
    }

    private static CourseInfo course(long id, String name, long order) {
        CourseInfo course = new CourseInfo();
        course.subchnlId = 5;
        course.contentId = id;
        course.contentName = name;
        course.contentOrder = order;
        course.contentResources = new ArrayList<>();
        return course;
    }

    @Test
    public void darkModeDatesAreLoadedCachedAndApplied() throws Exception {
        long now = System.currentTimeMillis();
        JsonObject range = new JsonObject();
        range.addProperty("start_date", now - 3600000);
        range.addProperty("end_date", now + 3600000);
        server.getStore().list("dark_mode_dates").add(range);
        try {
            NGApplication.releaseFlag = false;
            DatesManager dates = DatesManager.getInstance();
            dates.startLoad();
            Context context = RuntimeEnvironment.getApplication();
            TestSupport.waitFor(() -> context.getSharedPreferences("datesInfoList", Context.MODE_PRIVATE)
                    .getString("datesInfo", null) != null);
            assertTrue(NGApplication.releaseFlag);

            NGApplication.releaseFlag = false;
            dates.loadFromCache();
            assertTrue(NGApplication.releaseFlag);
        } finally {
            server.getStore().list("dark_mode_dates").remove(range);
        }
    }
}
