/*
 * Robolectric tests that drive the online-class screens through AppHost, logging learners in with
 * TestSupport against the test server and checking what each screen shows, where taps lead, and
 * what the server store holds afterwards. Most tests first reach the course hub through hub(),
 * which waits for the newest notice, or the open-classes screen through suggestions(), then tap,
 * type, pull and wait. lessonState() opens a class by its app link and reads the reason shown, and
 * studied() sums the study seconds stored for a lesson. Tests that stop the server restart it in a
 * finally block so the tests after them still reach it.
 */
package cn.dalvotro.ngonlineapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;

import app.cache.store.BannerCache;

import cn.dalvotro.ngonlineapp.ui.ActivitySimpleVideoPlayer;
import cn.dalvotro.ngonlineapp.ui.MainActivity;
import cn.dalvotro.ngonlineapp.ui.course.ActivityCourseApply;
import cn.dalvotro.ngonlineapp.ui.course.ActivityCourseIntroduce;
import cn.dalvotro.ngonlineapp.ui.course.ActivityCourseLearnPlay;
import cn.dalvotro.ngonlineapp.ui.course.ActivityCourseLearnRecord;
import cn.dalvotro.ngonlineapp.ui.course.ActivityCourseLearning;
import cn.dalvotro.ngonlineapp.ui.course.ActivityCourseNotice;
import cn.dalvotro.ngonlineapp.ui.course.ActivityCourseNoticeDetail;
import cn.dalvotro.ngonlineapp.ui.course.ActivityCourseReviewDetail;
import cn.dalvotro.ngonlineapp.ui.course.ActivityCourseReviewProgress;
import cn.dalvotro.ngonlineapp.ui.course.ActivityCourseSuggestion;
import cn.dalvotro.ngonlineapp.ui.course.ActivityMyCourse;
import cn.dalvotro.ngonlineapp.ui.course.ActivityMyCourseNew;
import cn.dalvotro.ngonlineapp.ui.olearn.ActivityOnlineLearningPlayer;
import cn.dalvotro.ngonlineapp.ui.user.ActivityBindingTel;
import cn.dalvotro.ngonlineapp.ui.user.ActivityLogin;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Online classes (jobs H1-H12): the learning hub, notices, applications, my classes, the lesson
 * player, online-learning records, learning records, reviews and the open classes.
 * Users of the seed: zhangsan (101) approved in 201, 203 and 204 (study records in 201), waiting in
 * 202, none in 205; 8101 approved in every class (study and learn records), 8102 waiting in class
 * 201, 8103 refused in 201 / approved in 205 / waiting in 202, 8104 none, 8105 approved in 201.
 */
@RunWith(RobolectricTestRunner.class)
public class CourseJobsTest {

    /**
     * Title of the newest seeded notice: hub() waits for it in notice_name, and the notice tests
     * wait for it on the list and detail pages, so a change to the seed's newest notice must
     * change this value.
     */
    private static final String LATEST_NOTICE = "低压电工2025春季班招生";

    // ---- H1 the hub ----

    @Test
    public void hubShowsTheLatestNoticeAndTheBannerVideo() throws Exception {
        AppHost host = hub(null);
        assertEquals("2025-03-11 09:00", host.text("notice_time"));
        assertEquals(View.VISIBLE, host.find("layout_banner").getVisibility());
        // After the hub has loaded, the banner cache holds exactly one banner, the one the hub
        // shows.
        assertEquals(1, BannerCache.load().size());

        host.tap("notice_info");
        assertTrue(host.front() instanceof ActivityCourseNoticeDetail);
        // Back returns to the hub so the banner can be tapped next.
        host.back();
        host.tap("layout_banner");
        assertTrue(host.front() instanceof ActivitySimpleVideoPlayer);
        // The video player takes its title from the "title" extra of the intent that started it.
        assertEquals("课程宣传片", host.front().getIntent().getStringExtra("title"));
    }

    @Test
    public void hubMenuAsksAGuestToLogInAndThenOpensTheEntry() throws Exception {
        AppHost host = hub(null);
        // tap is called with both view id names and shown text in this file; here the text of the
        // more-notices link is used.
        host.tap("更多");
        assertTrue(host.front() instanceof ActivityCourseNotice);
        host.back();

        host.tap("layout_my_course");
        // A guest tapping my classes is sent to the login screen first.
        assertTrue(host.front() instanceof ActivityLogin);
        host.type("edit_account", "zhangsan").type("edit_pwd", "Study@2024").tap("button_login");
        // After login the app continues to the entry that was asked for, not back to the hub.
        host.until(() -> host.front() instanceof ActivityMyCourseNew);
        // untilShown takes the screen's texts in the same " | "-joined form that texts() returns.
        host.untilShown("低压电工作业 | 低压电工上岗培训，理论与实操 | 王建国 | 已学50% | 焊接作业安全");
        host.back();

        host.tap("layout_learn_record");
        assertTrue(host.front() instanceof ActivityCourseLearnRecord);
        host.back();
        host.tap("layout_review_progress");
        assertTrue(host.front() instanceof ActivityCourseReviewProgress);
    }

    @Test
    public void hubPulledDownLoadsTheNoticeAgainAfterTheNetworkFailed() throws Exception {
        // -1 takes the device offline here, unlike TYPE_WIFI below, which brings it back.
        AppHost.network(-1);
        // courseHub is called directly because hub() would wait for a notice that cannot load
        // offline.
        AppHost host = TestSupport.courseHub(null);
        host.until(() -> "网络不给力".equals(host.text("no_notice_text")));
        // While the failure text shows, the notice row is hidden.
        assertEquals(View.GONE, host.front().findViewById(R.id.notice_info).getVisibility());

        AppHost.network(ConnectivityManager.TYPE_WIFI);
        // The second argument is false for a pull-down refresh and true for a pull-up page load,
        // as the notice list uses below.
        host.pull("refreshLayout", false);
        host.until(() -> LATEST_NOTICE.equals(host.text("notice_name")));
    }

    // ---- H2, H3 notices ----

    @Test
    public void noticeListPagesOnPullUpAndOpensANotice() throws Exception {
        AppHost host = hub(null);
        host.tap("更多");
        assertTrue(host.front() instanceof ActivityCourseNotice);
        host.untilShown(LATEST_NOTICE);

        // The first page holds 10 notices, one pull-up adds the 11th, and a further pull-up brings
        // only the no-more-content toast.
        assertEquals(10, host.rows("list"));
        host.pull("list", true);
        host.until(() -> host.rows("list") == 11);
        host.pull("list", true);
        host.until(() -> "没有更多内容".equals(host.newToast()));
        ListView list = ((PullToRefreshListView) host.find("list")).getRefreshableView();
        // ListView lays out only visible rows, so it is scrolled 400 px at a time, at most 20
        // times and stopping at the end, until the oldest notice's row exists to be found.
        for (int i = 0; i < 20 && list.canScrollList(1); i++) {
            list.scrollListBy(400);
            host.settle(50);
        }
        // texts() is passed as the message so that a failure shows what was on screen.
        assertTrue(host.texts(), host.texts().contains("招生公告第1期"));

        host.tap("招生公告第1期");
        assertTrue(host.front() instanceof ActivityCourseNoticeDetail);
        host.untilShown("招生公告第1期");
    }

    @Test
    public void noticePageSharesItsLinkAndSendsAGuestToLogInToApply() throws Exception {
        AppHost host = hub(null);
        host.tap("notice_info");
        host.untilShown(LATEST_NOTICE);
        // The shadow WebView gives back the URL the notice page was loaded from.
        String page = shadowOf((WebView) host.find("webview")).getLastLoadedUrl();
        assertTrue(page, page.startsWith("https://"));

        host.tap("layout_share");
        // Picks the row at index 1 of the list the share tap opened; the lesson-share test makes
        // the same call.
        host.row(null, 1);
        // The shared text must carry the notice's share link with its id, 311.
        assertTrue(TestSupport.shared(host).contains("/courseShare/recruitAnnouncement.html?recruitAnnouncementId=311"));

        // Calls the page's courseApply bridge with the argument "null", as the page's apply button
        // would; a guest lands on login.
        host.js("courseApply", "null");
        assertTrue(host.front() instanceof ActivityLogin);
    }

    // ---- H4 applying ----

    @Test
    public void applyingFromTheNoticePageSubmitsTheApplication() throws Exception {
        // 8104 has no application in any class, so the apply screen opens and is prefilled.
        AppHost host = hub("8104");
        host.tap("notice_info");
        host.untilShown(LATEST_NOTICE);
        host.js("courseApply", "null");
        assertTrue(host.front() instanceof ActivityCourseApply);
        assertEquals("低压电工作业", host.text("apply_course"));
        assertEquals("低压电工2025春季班", host.text("apply_class"));
        // Name and phone come from the logged-in learner, not from the notice.
        assertEquals("xueyuan04", host.text("apply_name"));
        assertEquals("13900008104", host.text("apply_phone"));

        host.type("apply_desc", "单位安排参加培训").tap("button_submit");
        host.until(() -> host.front() instanceof ActivityCourseLearning);
        assertEquals("课程申请已提交，待管理员审核通过后即可学习课程！", host.newToast());
        // Reads the application back from the server store, so the check covers what was sent and
        // not only the toast.
        JsonObject apply = TestSupport.stored("class_applies", "userId", "8104");
        assertEquals(201, apply.get("classId").getAsInt());
        assertEquals(1, apply.get("auditStatus").getAsInt());
        assertEquals("单位安排参加培训", apply.get("applyNote").getAsString());
    }

    @Test
    public void applyingAgainWhileTheApplicationWaitsShowsTheRefusal() throws Exception {
        // 8102 already waits in class 201, so the server refuses a second application.
        AppHost host = hub("8102");
        host.tap("notice_info");
        host.untilShown(LATEST_NOTICE);
        host.js("courseApply", "null");
        host.tap("button_submit");
        // Waits for the progress dialog to close, which means the request has finished and its
        // toast is up.
        host.until(() -> host.dialog() == null);
        assertEquals("您的申请正在审核中，请勿重复申请", host.newToast());
        // On refusal the app stays on the apply screen.
        assertTrue(host.front() instanceof ActivityCourseApply);
    }

    // ---- H5, H6 my classes and the lesson player ----

    @Test
    public void myClassesListTheApprovedClassesWithProgress() throws Exception {
        // 8101 is approved in every class.
        AppHost host = hub("8101");
        host.tap("layout_my_course");
        host.untilShown("已学50%");
        assertTrue(host.texts(), host.texts().startsWith("返回 | 低压电工作业 | 低压电工上岗培训，理论与实操 | 王建国 | 已学50%"));

        host.tap("低压电工作业");
        assertTrue(host.front() instanceof ActivityCourseLearnPlay);
        // A lesson row shows its title, the learner's progress and its length.
        host.untilShown("第1课 电工基础知识 | 50% | 10:00");
    }

    @Test
    public void playingALessonReportsProgressEveryMinuteAndSharesTheLesson() throws Exception {
        // 8105 is approved in class 201 and has not studied yet, so the class shows 0%.
        AppHost host = hub("8105");
        host.tap("layout_my_course");
        host.untilShown("已学0%");
        host.tap("低压电工作业");
        host.untilShown("第1课 电工基础知识 | 0%");

        host.tap("layout_start");
        // Off wifi, starting a lesson first asks whether to play on mobile data.
        assertTrue(host.texts(), host.texts().startsWith("目前处于数据流量，是否继续播放"));
        host.tap("继续播放");
        // Just past one minute passes, enough for exactly one progress report.
        host.waitFor(61000);
        // studied() sums all records, so 60 means a single minute was reported for lesson 1011.
        assertEquals(60, studied("8105", 1011));

        // Another lesson: one report a minute still, now for that lesson.
        ((RecyclerView) host.find("recycler")).scrollToPosition(1);
        // Lets the list bind the second lesson's row before it is tapped by its text.
        host.settle(100);
        host.tap("第2课 触电急救");
        // The new lesson asks again about mobile data.
        host.tap("继续播放");
        host.waitFor(61000);
        assertEquals(60, studied("8105", 1012));
        // Lesson 1011 stays at 60, so reports stopped for it once the lesson changed.
        assertEquals(60, studied("8105", 1011));

        host.tap("content_view");
        host.tap("layout_share");
        host.row(null, 1);
        // The shared link names class 201 and the lesson now playing, 1012.
        assertTrue(TestSupport.shared(host).contains("/courseShare/courseLessonShare.html?classId=201&courseLessonId=1012"));

        host.back();
        host.tap("低压电工作业");
        // 60 seconds of the 10:00 lesson, that is 60 of 600 seconds, show as 10% once the class is
        // reopened.
        host.untilShown("第1课 电工基础知识 | 10%");
    }

    @Test
    public void aLessonPlayingOnWifiStopsWhenItDropsOnATabletWithoutMobileData() throws Exception {
        // On wifi the lesson starts without the mobile-data question.
        AppHost.network(ConnectivityManager.TYPE_WIFI);
        AppHost host = hub("8105");
        host.tap("layout_my_course");
        host.untilShown("已学0%");
        host.tap("低压电工作业");
        host.untilShown("第1课 电工基础知识 | 0%");
        host.tap("layout_start");

        AppHost.network(-1);
        ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // Removing the mobile network's info models a device with no mobile data.
        shadowOf(manager).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, null);
        // The screen only reacts to a connectivity broadcast; without it the network change goes
        // unnoticed.
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        host.settle(300);
        assertTrue(host.texts(), host.texts().startsWith("网络已经中断，请检查网络"));
    }

    @Test
    public void lessonScreenTellsWhyTheClassCannotBeStudied() throws Exception {
        TestSupport.loginLearner("8101");
        AppHost host = TestSupport.openMain();
        // Per the seed, 202 has not started, 204 is withdrawn, 203 has ended, 205 has no playable
        // video, and 201 plays, so no reason is shown.
        assertEquals("课程未开始", lessonState(host, 202));
        assertEquals("课程已下架", lessonState(host, 204));
        assertEquals("课程已结束", lessonState(host, 203));
        assertEquals("当前没有可以播放的视频", lessonState(host, 205));
        assertEquals("", lessonState(host, 201));

        TestSupport.loginLearner("8102");
        // The same host is reused after switching learner; lessonState backs out to the main
        // screen each time.
        assertEquals("您的申请还在审核中，审核通过后才可进行课程的学习！", lessonState(host, 201));
        // While the application waits, no action button is offered.
        assertEquals(View.GONE, host.front().findViewById(R.id.btn_info).getVisibility());
        // Until the class may be studied, a lesson tapped plays nothing.
        host.tap("第2课 触电急救");
        // Tapping a lesson still shows the waiting reason instead of playing it.
        assertEquals("您的申请还在审核中，审核通过后才可进行课程的学习！", host.text("text_info"));
        assertEquals(View.GONE, host.front().findViewById(R.id.btn_info).getVisibility());
    }

    @Test
    public void lessonScreenShowsTheClassItWasOpenedWithWhenTheServerFails() throws Exception {
        AppHost host = hub("8101");
        host.tap("layout_my_course");
        host.untilShown("已学50%");
        // The server is stopped only after the class list has loaded, so the lesson screen must
        // fall back on the class it was opened with.
        TestSupport.server().stop();
        try {
            host.tap("低压电工作业");
            // The dialog closing means the failed request has finished.
            host.until(() -> host.front() instanceof ActivityCourseLearnPlay && host.dialog() == null);
            assertEquals("低压电工作业", host.text("course_name"));
            assertEquals("2024-03-01 08:00:00 ~ 2099-12-31 18:00:00", host.text("course_time"));
            assertTrue(host.texts(), host.texts().contains("第1课 电工基础知识"));
        } finally {
            TestSupport.restart();
        }
    }

    @Test
    public void guestLogsInFromTheLessonScreenAndMayThenApply() throws Exception {
        AppHost host = suggestions();
        ListView classes = ((PullToRefreshListView) host.find("course_list")).getRefreshableView();
        // Scrolls so that the class row below the first screenful is laid out before it is tapped.
        classes.scrollListBy(400);
        host.settle(50);
        host.tap("消防安全常识");
        host.until(() -> "登录后，可免费申请课程".equals(host.text("text_info")));

        host.tap("登录");
        assertTrue(host.front() instanceof ActivityLogin);
        host.type("edit_account", "zhangsan").type("edit_pwd", "Study@2024").tap("button_login");
        // After login the app returns to the lesson screen; the seed learner has no application in
        // this class, so the apply button shows.
        host.until(() -> host.front() instanceof ActivityCourseLearnPlay && host.dialog() == null
                && "免费申请课程".equals(host.text("btn_info")));

        host.tap("免费申请课程");
        assertTrue(host.front() instanceof ActivityCourseApply);
        assertEquals("消防安全常识", host.text("apply_course"));
        assertEquals("消防安全常识班", host.text("apply_class"));
        // The applicant name is the logged-in account's name.
        assertEquals("zhangsan", host.text("apply_name"));
    }

    // ---- H7, H8 online-learning records ----

    @Test
    public void onlineLearningRecordsShowProgressAndOpenTheIntroductionAndThePlayer() throws Exception {
        TestSupport.loginLearner("8101");
        AppHost host = TestSupport.openMain();
        // Online learning is reached from the fourth tab.
        host.tap("tab_4");
        host.tap("在线学习");
        assertTrue(host.front() instanceof ActivityMyCourse);
        host.untilShown("Java 程序设计入门");
        // Each record shows the course, its note, the progress and a learn button.
        assertTrue(host.texts(), host.texts().startsWith("返回 | 安全生产在线学习 | 学习计入学时 | 已学40% | 学习 | Java 程序设计入门"));

        host.tap("安全生产在线学习");
        assertTrue(host.front() instanceof ActivityCourseIntroduce);
        host.back();
        // The learn button goes straight to the player, skipping the introduction.
        host.tap("学习");
        assertTrue(host.front() instanceof ActivityOnlineLearningPlayer);
    }

    @Test
    public void onlineLearningAsksToLogInAndToBindAMobile() throws Exception {
        // With no learner logged in, online learning first asks for login.
        AppHost host = TestSupport.openMain();
        host.tap("tab_4");
        host.tap("在线学习");
        assertTrue(host.front() instanceof ActivityLogin);
        host.back();

        // 8104 is logged in through TestSupport.login rather than loginLearner, and online
        // learning then asks to bind a mobile number first.
        TestSupport.login("8104", "xueyuan04", "");
        host.tap("在线学习");
        assertTrue(host.front() instanceof ActivityBindingTel);
    }

    @Test
    public void courseIntroductionShowsTheCourseAndStartsLearning() throws Exception {
        TestSupport.loginLearner("8101");
        AppHost host = TestSupport.openMain();
        host.tap("tab_4");
        host.tap("在线学习");
        host.untilShown("安全生产在线学习");
        host.tap("安全生产在线学习");
        assertEquals("安全生产在线学习", host.text("course_name"));
        // Only the label prefix of the publish time is asserted.
        assertTrue(host.text("speech_time").startsWith("发布时间："));
        assertEquals("学习计入学时", host.text("course_introduce_info"));

        host.tap("button_learning");
        assertTrue(host.front() instanceof ActivityOnlineLearningPlayer);
    }

    // ---- H9 learning records ----

    @Test
    public void learningRecordsAddUpStudyTimePerDayAndOpenTheClass() throws Exception {
        AppHost host = hub("8101");
        host.tap("layout_learn_record");
        host.untilShown("2025.03.02");
        // One row per day with the class, the day and that day's summed study time.
        assertTrue(host.texts(), host.texts().contains("低压电工作业 | 2025.03.03 | 05:00 | 低压电工作业 | 2025.03.02"));

        // Tapping a day opens that class's lesson screen.
        host.tap("2025.03.03");
        assertTrue(host.front() instanceof ActivityCourseLearnPlay);
        host.untilShown("第1课 电工基础知识");
    }

    // ---- H10, H11 reviews ----

    @Test
    public void reviewProgressListsEachApplicationWithItsStatus() throws Exception {
        // 8103 has applications that are waiting, approved and refused.
        AppHost host = hub("8103");
        host.tap("layout_review_progress");
        host.untilShown("审核中");
        // The waiting application is listed before the approved one.
        assertTrue(host.texts(), host.texts().startsWith(
                "返回 | 安全生产法规 | 安全生产法规2099班 | 2025-03-08 15:20:00 | 审核中 | 消防安全常识 | 消防安全常识班 | 2025-03-07 10:00:00 | 已通过"));

        host.tap("安全生产法规");
        assertTrue(host.front() instanceof ActivityCourseReviewDetail);
    }

    @Test
    public void reviewDetailShowsTheResultAndTheOpinion() throws Exception {
        AppHost host = hub("8103");
        host.tap("layout_review_progress");
        host.untilShown("审核中");
        // The refused class-201 application is tapped only after a pull-up on the list.
        host.pull("list", true);
        host.tap("低压电工作业");
        // The detail loads after opening, so the test waits for the opinion text.
        host.until(() -> "报名资料不完整".equals(host.text("review_desc")));
        assertEquals("低压电工2025春季班", host.text("apply_class"));
        assertEquals("审核未通过", host.text("review_result"));
        assertEquals("2025-03-06 16:30:00", host.text("review_time"));
    }

    // ---- H12 open classes ----

    @Test
    public void openClassesListTheClassesAndOpenTheLessonScreen() throws Exception {
        AppHost host = suggestions();
        // An open class row shows its name, summary, teacher and start time.
        assertTrue(host.texts(), host.texts().startsWith("返回 | 安全生产法规 | 安全生产法律法规解读 | 李敏 | 2099-01-01 08:00"));

        host.tap("安全生产法规");
        assertTrue(host.front() instanceof ActivityCourseLearnPlay);
        host.untilShown("第1课 法规概述");
    }

    // ---- helpers ----

    /** The course hub as the learner (null: a guest) reaches it, with its notice loaded. */
    private static AppHost hub(String learner) throws Exception {
        // until hands back the host, so the caller receives it ready with the notice loaded.
        AppHost host = TestSupport.courseHub(learner);
        return host.until(() -> LATEST_NOTICE.equals(host.text("notice_name")));
    }

    /** The open-classes screen, which the manifest registers and nothing in the app starts. */
    private static AppHost suggestions() throws Exception {
        AppHost host = TestSupport.openMain();
        // The screen is started by an explicit intent on the same host.
        host.start(new Intent(RuntimeEnvironment.getApplication(), ActivityCourseSuggestion.class));
        return host.untilShown("低压电工作业");
    }

    /** Opens a class's lesson screen by the app's link and returns the reason shown, "" for none. */
    private static String lessonState(AppHost host, int classId) throws Exception {
        // Backs out to the main screen so each link opens the lesson screen from the same place.
        while (!(host.front() instanceof MainActivity)) {
            host.back();
        }
        // Opens the class through the app's own link scheme, carrying classId.
        host.start(new Intent(Intent.ACTION_VIEW, Uri.parse("ngonlineapp://course/showLessonDetail?classId=" + classId)));
        // A closed dialog means the class has finished loading.
        host.until(() -> host.front() instanceof ActivityCourseLearnPlay && host.dialog() == null);
        View info = host.front().findViewById(R.id.layout_play_fail_info);
        // The reason text is read only while the failure layout is visible; otherwise "" is
        // returned.
        return info.getVisibility() == View.VISIBLE ? host.text("text_info") : "";
    }

    /** Seconds the stand-in holds for a user on a lesson. */
    private static int studied(String uid, int lessonId) throws Exception {
        int seconds = 0;
        // Each report is a separate record, so seconds add up: two one-minute reports for the same
        // lesson give 120.
        for (JsonElement element : TestSupport.server().getStore().list("study_records")) {
            JsonObject record = element.getAsJsonObject();
            // userId is compared as a string, matching the uid argument's form.
            if (record.get("userId").getAsString().equals(uid) && record.get("courseLessonId").getAsInt() == lessonId) {
                seconds += record.get("studyTimeLength").getAsInt();
            }
        }
        return seconds;
    }
}
