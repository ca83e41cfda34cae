/*
 * Drives the exam and certificate screens end to end under Robolectric, through the AppHost
 * helper, which taps views by text or id name, waits, and reads the screen back as texts joined by
 * " | ". Each test reseeds the stub server's exam results, attempt records and certificates, and
 * logs a learner in through TestSupport. It then walks from the course hub to a screen and checks
 * the views, the intent extras and what the server stored. The examCentre and unitTest helpers
 * build the common starting screens, so the first tap in most tests relies on their waits having
 * finished.
 */
package cn.dalvotro.ngonlineapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;

import cn.dalvotro.ngonlineapp.ui.course.ActivityCourseCertificate;
import cn.dalvotro.ngonlineapp.ui.course.ActivityCourseCertificateDetail;
import cn.dalvotro.ngonlineapp.ui.course.ActivityCourseExamDetail;
import cn.dalvotro.ngonlineapp.ui.course.ActivityCourseExamRecord;
import cn.dalvotro.ngonlineapp.ui.course.ActivityCourseExamResult;
import cn.dalvotro.ngonlineapp.ui.course.ActivityCourseLearning;
import cn.dalvotro.ngonlineapp.ui.course.ActivityCoursePaper;
import cn.dalvotro.ngonlineapp.ui.course.ActivityCourseTest;
import cn.dalvotro.ngonlineapp.ui.course.ActivityCourseTestGraduate;
import cn.dalvotro.ngonlineapp.ui.course.ActivityCourseTestUnit;
import cn.dalvotro.ngonlineapp.ui.course.ActivityCourseTestUnitResult;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Exams and certificates (jobs I1-I10): the exam centre, unit tests, the final exam, taking a
 * paper, results, details, attempt records and certificates.
 * Seed: course 101 (class 201) has unit tests on its lessons 1 and 2 (papers 501, 502) and a final
 * exam (601: 4 questions, 3 to pass, 3 attempts, 30 minutes); course 103 (class 203, ended) a final
 * exam (603) that 8101 passed, with its certificate; course 105 (class 205) has no paper.
 * Users: zhangsan (101) approved in 201, 203 and 204; 8101 approved in every class, two attempts
 * on 601 (best 2 right); 8105 approved in 201, no attempts; 8103 approved in 205 only; 8104 none.
 */
@RunWith(RobolectricTestRunner.class)
public class ExamJobsTest {

    /** Each test starts from the seed's results, records and certificates. */
    @Before
    public void seedExams() throws Exception {
        // Tests hand in papers, add attempts and earn certificates, so these three collections are
        // restored before each test; otherwise counts such as the five seeded records checked
        // later would drift between tests.
        TestSupport.reseed("exam_results", "exam_records", "certificates");
    }

    // ---- I1 the exam centre ----

    @Test
    public void examCentreShowsEachClassWithItsButtonsShutWhenItIsNotOpen() throws Exception {
        // Learner 8101 is approved in every class, so the list holds all four classes in seed
        // order, each with its status label except the open one.
        AppHost host = examCentre("8101");
        assertTrue(host.texts(), host.texts().startsWith("返回 | 低压电工作业 | 低压电工上岗培训，理论与实操 | 单元测试 | 结业考试"
                + " | 安全生产法规 | 安全生产法律法规解读 | 未开始 | 单元测试 | 结业考试"
                + " | 焊接作业安全 | 焊接与热切割作业安全 | 已结束 | 单元测试 | 结业考试 | 高处作业 | 已下架"));
        // Each label below belongs to a class that is not open (not started, ended, withdrawn);
        // its row's unit-test and final-exam areas must not react to taps.
        for (String status : new String[] {"未开始", "已结束", "已下架"}) {
            View row = row(host.find(status));
            assertFalse(status, row.findViewById(R.id.layout_test_unit).isClickable());
            assertFalse(status, row.findViewById(R.id.layout_test_graduate).isClickable());
        }
        // The open class shows no status label at all, rather than an empty one.
        assertEquals(View.GONE, row(host.find("低压电工作业")).findViewById(R.id.course_status).getVisibility());

        // The first unit-test and final-exam entries belong to course 101 in class 201, so the
        // intents carry 101, 201 and its final paper 601.
        host.tap("单元测试");
        assertTrue(host.front() instanceof ActivityCourseTestUnit);
        assertEquals(101, host.front().getIntent().getIntExtra("courseId", 0));
        assertEquals(201, host.front().getIntent().getIntExtra("classId", 0));
        host.back();
        host.tap("结业考试");
        assertTrue(host.front() instanceof ActivityCourseTestGraduate);
        assertEquals(601, host.front().getIntent().getIntExtra("examPaperId", 0));
    }

    @Test
    public void examCentreShowsTheClassesOfTheUserWhoLogsInAndSaysSoWhenThereAreNone() throws Exception {
        // The hub is opened logged out, so the exam entry first leads to the login screen, and
        // after login the app comes back to the exam centre for the user who just logged in.
        AppHost host = TestSupport.courseHub(null);
        host.tap("layout_exam");
        host.type("edit_account", "zhangsan").type("edit_pwd", "Study@2024").tap("button_login");
        host.until(() -> host.front() instanceof ActivityCourseTest && host.texts().startsWith(
                "返回 | 低压电工作业 | 低压电工上岗培训，理论与实操 | 单元测试 | 结业考试 | 焊接作业安全"));

        // 8104 is approved in no class, so reopening the exam centre as that learner shows the
        // empty-list message instead of rows.
        TestSupport.loginLearner("8104");
        host.back();
        host.tap("layout_exam");
        host.until(() -> host.front() instanceof ActivityCourseTest && host.texts().contains("暂无考试测验信息"));
    }

    // ---- I2 unit tests ----

    @Test
    public void unitTestsListTheLessonsAndOnlyThoseWithATestOpenIt() throws Exception {
        AppHost host = examCentre("8101");
        host.tap("单元测试");
        // Course 101 has three lessons, and each row carries an exercise button; only lessons 1
        // and 2 have papers (501, 502).
        host.until(() -> host.texts().equals("返回 | 第1课 电工基础知识 | 练习 | 第2课 触电急救 | 练习 | 第3课 安全用具 | 练习"));
        View third = row(host.find("第3课 安全用具"));
        // Lesson 3 has no paper, so its button is hidden and the tap on its row below leaves the
        // unit-test list in front.
        assertEquals(View.GONE, third.findViewById(R.id.exercise_btn).getVisibility());
        assertEquals(View.VISIBLE, row(host.find("第2课 触电急救")).findViewById(R.id.exercise_btn).getVisibility());

        host.tap("第3课 安全用具");
        assertTrue(host.front() instanceof ActivityCourseTestUnit);
        // Lesson 2 opens its paper, titled with the lesson name rather than the paper's.
        host.tap("第2课 触电急救");
        assertTrue(host.front() instanceof ActivityCoursePaper);
        host.untilShown("【单选】发现有人触电，首先应当怎么做？");
        assertEquals("第2课 触电急救", host.text("title_bar"));
    }

    @Test
    public void unitTestsOfACourseWithoutLessonsSaySo() throws Exception {
        // 8103 is only in class 205, whose course 105 has no paper, so the unit-test screen shows
        // the no-questions message.
        AppHost host = examCentre("8103");
        host.tap("单元测试");
        host.untilShown("暂无单元测验试题");
    }

    // ---- I3 the final exam ----

    @Test
    public void finalExamShowsTheAttemptsLeftAndTheDetailsOnceTaken() throws Exception {
        // 8105 has no attempts on paper 601: the screen reads "not taken", shows all 3 chances
        // left, leaves the detail button inert and offers the test button.
        AppHost host = examCentre("8105");
        host.tap("结业考试");
        host.untilShown("未考试");
        assertTrue(host.texts(), host.texts().startsWith("返回 | 注意：当前课程的结业考试共有3次考试机会，3次考试后，将不可以继续参加考试，"
                + "最终的考核结果将以最优的一次成绩录入；您还有3次考试机会！ | 低压电工作业 | 未考试 | 共4道题 | 30分钟"));
        assertFalse(host.find("detail_btn").isClickable());
        assertEquals(View.VISIBLE, host.find("test_btn").getVisibility());

        // Switching to 8101, who has 2 of 3 attempts used and a best of 2 right against a pass
        // mark of 3, gives "not passed" and 1 chance left.
        TestSupport.loginLearner("8101");
        host.back();
        host.tap("结业考试");
        host.untilShown("未通过");
        assertTrue(host.texts(), host.texts().contains("您还有1次考试机会！"));
        host.tap("查看详情");
        assertTrue(host.front() instanceof ActivityCourseExamDetail);
        // The detail screen receives the id of 8101's result record on this paper, 2 in the seed.
        assertEquals(2, host.front().getIntent().getIntExtra("studentExamResultId", 0));
        host.back();
        host.tap("test_btn");
        assertTrue(host.front() instanceof ActivityCoursePaper);
        // The final paper has 4 questions; the paper screen is titled with the exam kind rather
        // than a lesson name.
        host.until(() -> "4".equals(host.text("total_count")));
        assertEquals("结业考试", host.text("title_bar"));
    }

    @Test
    public void finalExamOfACourseWithoutAPaperSaysSoAlsoAfterATestWasHandedIn() throws Exception {
        AppHost host = unitTest("8105");
        // Answers B, A, A to lesson 1's three questions and hands in from the last question, so
        // this learner now has a record before the exam centre is opened again.
        host.tap("B").tap("button_right").tap("A").tap("button_right").tap("A").tap("button_submit");
        host.until(() -> host.front() instanceof ActivityCourseTestUnitResult);
        // Backs out screen by screen until the course learning screen is in front; the loop has no
        // other exit, so it would spin forever if that screen never came to the front.
        while (!(host.front() instanceof ActivityCourseLearning)) {
            host.back();
        }

        // Course 105 of class 205 has no final paper; the screen says so and hides the tips line
        // that would otherwise count the chances left.
        TestSupport.loginLearner("8103");
        host.tap("layout_exam");
        host.untilShown("消防安全常识");
        host.tap("结业考试");
        assertTrue(host.front() instanceof ActivityCourseTestGraduate);
        assertTrue(host.texts(), host.texts().contains("暂无试题"));
        assertEquals(View.GONE, host.front().findViewById(R.id.tips).getVisibility());
    }

    // ---- I4 taking a paper ----

    @Test
    public void unitTestTakesSingleAndMultipleChoicesAndIsHandedInFromTheAnswerSheet() throws Exception {
        AppHost host = unitTest("8105");
        // Lesson 1's paper has 3 questions and opens at the first.
        assertEquals("1", host.text("current_count"));
        assertEquals("3", host.text("total_count"));
        // Single choice: a second option replaces the first.
        host.tap("A").tap("B");
        host.tap("button_right");
        assertEquals("2", host.text("current_count"));
        assertTrue(host.texts(), host.texts().contains("【多选】下列属于绝缘材料的有哪些？"));
        // Multiple choice: options add up, a second tap takes one back.
        host.tap("A").tap("C").tap("D").tap("D");
        host.tap("button_right");
        // Going back to question 2 and forward again keeps the multiple-choice question and its
        // answer.
        host.tap("button_left");
        assertTrue(host.texts(), host.texts().contains("【多选】下列属于绝缘材料的有哪些？"));
        host.tap("button_right");
        host.tap("A");
        assertEquals("3", host.text("current_count"));

        host.tap("answer_sheet_btn");
        // The answer sheet lists questions by number; tapping 1 jumps straight to the first
        // question.
        host.tap("1");
        assertEquals("1", host.text("current_count"));
        assertTrue(host.texts(), host.texts().contains("【单选】我国低压供电系统的相电压是多少？"));
        host.tap("answer_sheet_btn");
        // All three questions are answered, so handing in from the sheet needs no confirmation.
        host.tap("button_submit_sheet");
        host.until(() -> host.front() instanceof ActivityCourseTestUnitResult);
        assertEquals("测验结果", host.text("title_bar"));
        assertEquals("第1课 电工基础知识", host.text("test_name"));

        // Answers are stored in question order with the options joined, e.g. "AC"; B, AC and A
        // make 3 right, and the paper counts as passed.
        JsonObject record = TestSupport.stored("exam_records", "userId", "8105");
        assertEquals("[{\"examPaperQuestionId\":5011,\"questionAnswer\":\"B\"},"
                + "{\"examPaperQuestionId\":5012,\"questionAnswer\":\"AC\"},"
                + "{\"examPaperQuestionId\":5013,\"questionAnswer\":\"A\"}]", record.get("answerVOList").toString());
        assertEquals(3, record.get("rightQuestionCount").getAsInt());
        assertTrue(record.get("pass").getAsBoolean());
    }

    @Test
    public void unitTestClockCountsUpAndStandsStillInTheBackground() throws Exception {
        AppHost host = unitTest("8105");
        // waitFor runs the app clock in small steps; 5 s plus 1.2 s of settling must show at least
        // 00:00:05, and the pattern allows up to 00:00:59 of slack.
        host.waitFor(5000);
        host.settle(1200);
        String shown = host.text("current_time");
        assertTrue(shown, shown.matches("00:00:(0[5-9]|[1-5][0-9])"));

        // With the app sent home the count-up stops, so 3 s more leaves the shown time unchanged;
        // after reopening it moves again.
        host.home();
        String paused = host.text("current_time");
        host.waitFor(3000);
        host.settle(1200);
        assertEquals(paused, host.text("current_time"));
        host.reopen();
        host.settle(1200);
        assertFalse(paused.equals(host.text("current_time")));
    }

    @Test
    public void lessonScreenOpensTheUnitTestOfALesson() throws Exception {
        AppHost host = TestSupport.courseHub("8101");
        host.tap("layout_my_course");
        host.untilShown("低压电工作业");
        host.tap("低压电工作业");
        host.untilShown("第1课 电工基础知识");
        // The first exercise button on the lesson screen belongs to lesson 1 and opens its paper
        // directly.
        host.tap("exercise_btn");
        assertTrue(host.front() instanceof ActivityCoursePaper);
        host.untilShown("【单选】我国低压供电系统的相电压是多少？");
        assertEquals("第1课 电工基础知识", host.text("title_bar"));
    }

    @Test
    public void unansweredQuestionsAreConfirmedBeforeHandingIn() throws Exception {
        AppHost host = unitTest("8105");
        // Only question 1 is answered, so handing in from the sheet asks for confirmation first.
        host.tap("B");
        host.tap("answer_sheet_btn");
        host.tap("button_submit_sheet");
        assertEquals("您还有题目未做完，确定交卷？", host.text("txt_confirm_msg"));
        // Cancelling keeps the paper open and sends nothing: the store still holds only the five
        // seeded records.
        host.tap("取消");
        assertTrue(host.front() instanceof ActivityCoursePaper);
        assertEquals(5, TestSupport.server().getStore().list("exam_records").size());

        host.tap("answer_sheet_btn");
        host.tap("button_submit_sheet");
        host.tap("确定");
        host.until(() -> host.front() instanceof ActivityCourseTestUnitResult);
        // Confirming hands in the partial paper; the single answer B is right, giving 1.
        assertEquals(1, TestSupport.stored("exam_records", "userId", "8105").get("rightQuestionCount").getAsInt());
    }

    @Test
    public void finalExamCountsDownAndAtZeroMustBeHandedIn() throws Exception {
        AppHost host = examCentre("8105");
        host.tap("结业考试");
        host.untilShown("未考试");
        host.tap("test_btn");
        // The final paper counts down from 30 minutes; after 2 s it must read 29:50 to 29:58.
        host.until(() -> "4".equals(host.text("total_count")));
        host.waitFor(2000);
        assertTrue(host.text("current_time"), host.text("current_time").matches("29:5[0-8]"));

        host.tap("A");
        // Jumps the clock the full 30 minutes at once so the time-out fires; the dialog that
        // follows offers only an OK button.
        clock(Duration.ofMinutes(30));
        host.settle(300);
        assertEquals("考试时间已到，请交卷！", host.text("txt_confirm_msg"));
        host.tap("好的");
        host.until(() -> host.front() instanceof ActivityCourseTestUnitResult);
        assertEquals("考试成绩", host.text("title_bar"));
        // Only A on question 1 was given, so 1 right against a pass mark of 3 fails, and this
        // first attempt leaves 2 of 3 chances, with retake enabled.
        assertEquals("及格题数为3，本次考试结果为：不及格", host.text("total_count"));
        assertEquals("您还有 2 次考试机会", host.text("exam_times"));
        assertTrue(host.find("reset_btn").isClickable());
        assertEquals(1, TestSupport.stored("exam_records", "userId", "8105").get("rightQuestionCount").getAsInt());
    }

    @Test
    public void handingInAfterTheAttemptsRanOutElsewhereIsRefused() throws Exception {
        AppHost host = examCentre("8101");
        host.tap("结业考试");
        host.untilShown("未通过");
        host.tap("test_btn");
        host.until(() -> "4".equals(host.text("total_count")));
        // The last attempt taken on another device meanwhile.
        TestSupport.stored("exam_results", "userId", "8101").addProperty("studentExamTimes", 3);

        host.tap("answer_sheet_btn");
        host.tap("button_submit_sheet");
        host.tap("确定");
        // Waits for the confirm dialog to close; the refusal shows as a toast, the paper stays
        // open and no record is added beyond the seeded five.
        host.until(() -> host.dialog() == null);
        assertEquals("提交失败，考试次数已用完", host.newToast());
        assertTrue(host.front() instanceof ActivityCoursePaper);
        assertEquals(5, TestSupport.server().getStore().list("exam_records").size());
    }

    // ---- I5 the result and a retake ----

    @Test
    public void passingTheLastAttemptLeavesNoRetakeAndEarnsTheCertificate() throws Exception {
        AppHost host = examCentre("8101");
        host.tap("结业考试");
        host.untilShown("未通过");
        host.tap("test_btn");
        host.until(() -> "4".equals(host.text("total_count")));
        // 8101's third and last attempt: A, C, ABCD and ABC are the answers the test expects to
        // score all 4 right.
        host.tap("A").tap("button_right");
        host.tap("C").tap("button_right");
        host.tap("A").tap("B").tap("C").tap("D").tap("button_right");
        host.tap("A").tap("B").tap("C").tap("button_submit");
        host.until(() -> host.front() instanceof ActivityCourseTestUnitResult);
        assertEquals("低压电工作业", host.text("test_name"));
        assertEquals("30分钟", host.text("test_time_length"));
        assertEquals("及格题数为3，本次考试结果为：及格", host.text("total_count"));
        // The attempt passes, and with 3 of 3 used no chances remain, so tapping retake leaves the
        // result screen in front.
        assertEquals("您还有 0 次考试机会", host.text("exam_times"));
        host.tap("重新考试");
        assertTrue(host.front() instanceof ActivityCourseTestUnitResult);
        assertEquals(4, TestSupport.stored("exam_records", "userId", "8101").get("rightQuestionCount").getAsInt());
        // Passing the final exam makes the server issue a certificate for course 101 in the
        // learner's class 201.
        assertEquals(201, certificateOf("8101", 101).get("classId").getAsInt());

        host.back();
        // Back on the final-exam screen the status reads passed, 0 chances remain and the test
        // button is gone.
        host.untilShown("已通过");
        assertTrue(host.texts(), host.texts().contains("您还有0次考试机会！"));
        assertEquals(View.GONE, host.front().findViewById(R.id.test_btn).getVisibility());
    }

    @Test
    public void unitTestResultTakesTheTestAgain() throws Exception {
        AppHost host = unitTest("8105");
        host.tap("B").tap("button_right").tap("A").tap("button_right").tap("A").tap("button_submit");
        host.until(() -> host.front() instanceof ActivityCourseTestUnitResult);
        assertEquals("重新测验", host.text("reset_btn"));

        // Retaking a unit test opens lesson 1's paper again at question 1; the result screen is
        // not left behind, so back returns to the unit-test list.
        host.tap("重新测验");
        assertTrue(host.front() instanceof ActivityCoursePaper);
        host.until(() -> "3".equals(host.text("total_count")));
        assertEquals("第1课 电工基础知识", host.text("title_bar"));
        assertEquals("1", host.text("current_count"));
        host.back();
        assertTrue(host.front() instanceof ActivityCourseTestUnit);
    }

    // ---- I6, I7, I8 results, detail and records ----

    @Test
    public void examResultsListTheFinalExamsAndOpenTheDetailAndTheRecords() throws Exception {
        AppHost host = TestSupport.courseHub("8101");
        host.tap("layout_exam_result");
        assertTrue(host.front() instanceof ActivityCourseExamResult);
        host.untilShown("焊接作业安全");
        // The results list holds 8101's final exams only: paper 601 (not passed, 4 questions, 30
        // minutes) and course 103's paper 603 (passed, 2 questions, 60 minutes).
        assertTrue(host.texts(), host.texts().endsWith(
                "低压电工作业 | 未通过 | 共4道题 | 30分钟 | 焊接作业安全 | 已通过 | 共2道题 | 60分钟"));

        host.tap("焊接作业安全");
        assertTrue(host.front() instanceof ActivityCourseExamDetail);
        host.back();
        host.tap("exam_record");
        assertTrue(host.front() instanceof ActivityCourseExamRecord);
    }

    @Test
    public void examDetailShowsTheBestAttempt() throws Exception {
        AppHost host = TestSupport.courseHub("8101");
        host.tap("layout_exam_result");
        host.untilShown("焊接作业安全");
        host.tap("低压电工作业");
        // The detail screen loads its data after opening; waiting for the attempt time makes sure
        // the rest is filled.
        host.until(() -> "2025-03-10 10:30:00".equals(host.text("exam_time")));
        assertEquals("考核详情", host.text("title_bar"));
        assertEquals("低压电工作业", host.text("apply_course"));
        assertEquals("xueyuan01", host.text("apply_user_name"));
        assertEquals("30分钟", host.text("exam_duration"));
        assertEquals("4题", host.text("total_count"));
        assertEquals("3题", host.text("exam_pass_count"));
        // Of 8101's two attempts on paper 601 (2 right and 1 right), the detail shows the better
        // one; 2 is below the pass mark of 3, hence not passed.
        assertEquals("2题", host.text("exam_right_count"));
        assertEquals("未通过", host.text("exam_result"));
    }

    @Test
    public void examRecordsListEveryAttemptTheLatestFirst() throws Exception {
        AppHost host = TestSupport.courseHub("8101");
        host.tap("layout_exam_result");
        host.tap("exam_record");
        host.untilShown("2020-12-01 09:30:00");
        // Records list every attempt across courses, newest first: the two paper-601 attempts (2
        // and 1 right of 4), then the older course-103 attempt (2 of 2).
        assertTrue(host.texts(), host.texts().endsWith("低压电工作业 | 2025-03-10 10:30:00 | 答对： | 2 | 总题数： | 4 | 低压电工作业"
                + " | 2025-03-09 15:00:00 | 答对： | 1 | 总题数： | 4 | 焊接作业安全 | 2020-12-01 09:30:00 | 答对： | 2 | 总题数： | 2"));
    }

    // ---- I9, I10 certificates ----

    @Test
    public void certificatesListTheEarnedOnesAndOpenOne() throws Exception {
        AppHost host = TestSupport.courseHub("8101");
        host.tap("layout_certificate");
        assertTrue(host.front() instanceof ActivityCourseCertificate);
        host.untilShown("NGZS2020000001");
        // Only course 103's certificate was earned, listed by course title, certificate number and
        // issue day.
        assertTrue(host.texts(), host.texts().endsWith("《焊接作业安全》在线课程 | NGZS2020000001 | 2020-12-01"));

        host.tap("《焊接作业安全》在线课程");
        assertTrue(host.front() instanceof ActivityCourseCertificateDetail);
        // The certificate id reaches the detail screen as a string extra, not an int.
        assertEquals("1", host.front().getIntent().getStringExtra("certificateId"));
        assertEquals("焊接作业安全", host.front().getIntent().getStringExtra("courseName"));
    }

    @Test
    public void certificatesOfAUserWithoutAnySaySo() throws Exception {
        AppHost host = TestSupport.courseHub("8105");
        host.tap("layout_certificate");
        // 8105 has no certificate, so the list shows its empty message.
        host.untilShown("暂无我的证书信息");
    }

    @Test
    public void certificatePageShowsTheCertificateAndSharesIt() throws Exception {
        AppHost host = TestSupport.courseHub("8101");
        host.tap("layout_certificate");
        host.untilShown("NGZS2020000001");
        host.tap("《焊接作业安全》在线课程");
        // The detail screen shows the certificate as a web page addressed by the certificate id.
        String page = shadowOf((WebView) host.find("webview")).getLastLoadedUrl();
        assertTrue(page, page.endsWith("/courseShare/certificate.html?courseCertificateId=1"));

        host.tap("layout_share");
        // Picks the second row of the share sheet; the shared text is the course title followed by
        // the page's address.
        host.row(null, 1);
        assertEquals("share to WEIXIN: 《焊接作业安全》在线课程 " + page, TestSupport.shared(host));
    }

    // ---- helpers ----

    /** The hub's exam entry for the learner, its classes loaded. */
    private static AppHost examCentre(String learner) throws Exception {
        // Waits until a final-exam label shows, i.e. the class list has loaded, before handing the
        // host back.
        AppHost host = TestSupport.courseHub(learner);
        host.tap("layout_exam");
        assertTrue(host.front() instanceof ActivityCourseTest);
        return host.untilShown("结业考试");
    }

    /** The unit test of lesson 1 of class 201, made, for a learner. */
    private static AppHost unitTest(String learner) throws Exception {
        AppHost host = examCentre(learner);
        host.tap("单元测试");
        host.untilShown("第1课 电工基础知识");
        host.tap("第1课 电工基础知识");
        // Returns once the first question of lesson 1 is on screen, so callers can answer straight
        // away.
        return host.untilShown("【单选】我国低压供电系统的相电压是多少？");
    }

    /** Moves the app's clock on at once (the host's wait moves it in small steps). */
    private static void clock(Duration duration) {
        // idleFor runs every main-looper task due within the duration in one go, so a 30-minute
        // countdown ends without 30 minutes of small waits.
        shadowOf(Looper.getMainLooper()).idleFor(duration);
    }

    /** The list row a view stands in. */
    private static View row(View view) {
        // Climbs parents until the view is a direct child of a ListView; a view outside any list
        // ends in a NullPointerException once the parents run out.
        while (!(view.getParent() instanceof ListView)) {
            view = (View) view.getParent();
        }
        return view;
    }

    /**
     * Finds the stored certificate of a user for a course by scanning the collection; the user id
     * is compared as a string, and a missing certificate fails the test.
     */
    private static JsonObject certificateOf(String uid, int courseId) throws Exception {
        for (JsonElement element : TestSupport.server().getStore().list("certificates")) {
            JsonObject certificate = element.getAsJsonObject();
            if (uid.equals(certificate.get("userId").getAsString()) && certificate.get("courseId").getAsInt() == courseId) {
                return certificate;
            }
        }
        throw new AssertionError("no certificate of " + uid + " for course " + courseId);
    }
}
