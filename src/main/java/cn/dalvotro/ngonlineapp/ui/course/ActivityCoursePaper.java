/*
 * Shows an exam paper (a unit quiz when type is 0, a final exam when 1): it loads the questions by
 * paper id, lets the user answer them in a horizontal RecyclerView, and submits the answers.
 * onCreate reads the Intent extras that launch writes, then initViews binds the views and calls
 * loadQuestions, whose callback reaches onLoadResult. onLoadResult fills the adapter and starts
 * either the repeating Timer (type 0) or a countdown sized from examTimeLength (type 1).
 * Submitting goes through confirmSubmit, collectAnswers and submitAnswers, and onSubmitResult
 * opens the result page and finishes this one.
 */
package cn.dalvotro.ngonlineapp.ui.course;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.SystemClock;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.dalvotro.business.parser.ExamPaperAnswer;
import cn.dalvotro.business.parser.ExamPaperMakeRequest;
import cn.dalvotro.business.parser.ExamPaperSubmitRequest;
import cn.dalvotro.business.parser.ExamQuestion;
import cn.dalvotro.business.parser.StudentExamRecord;
import cn.dalvotro.ngonlineapp.R;
import cn.dalvotro.ngonlineapp.ui.NgxBaseActivity;
import cn.dalvotro.ngonlineapp.ui.list.AnswerSheetAdapter;
import cn.dalvotro.ngonlineapp.ui.list.CoursePaperAdapter;
import cn.dalvotro.ngonlineapp.ui.view.ConfirmDialog;

import app.http.RequestTask;
import app.http.TaskError;
import app.account.AccountManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 单元测验、结业考试中做题页面
 */

public class ActivityCoursePaper extends NgxBaseActivity {

    /**
     * Static, so the value is shared by every instance of this page; onCreate resets it to 1.
     * It counts from 1 and is shown as-is in onLoadResult.
     */
    static int currentIndex = 1;    //当前题号

    /**
     * Read from the Intent in onCreate; each falls back to 0 when its extra is absent. classId,
     * courseId and examPaperId all go into the submit request, and examPaperId also goes into the
     * load request.
     */
    private int classId;
    private int courseId;
    private int examPaperId;
    /**
     * For a final exam this full length, not elapsedSeconds, is passed to the result page as the
     * time value.
     */
    private int examTimeLength; //结业考试答题时长，单位：秒
    private int paperType; //试卷类型，0：单元测验，1：结业考试
    private String lessonName; //课时名称
    /**
     * Non-null from loadQuestions until onLoadResult clears it; while it is set, loadQuestions
     * returns at once.
     */
    RequestTask queryTask;
    /**
     * Non-null from submitAnswers until onSubmitResult clears it; while it is set, submitAnswers
     * returns at once.
     */
    RequestTask submitTask;

    /**
     * Shared by the load and submit flows; each result callback and onDestroy dismisses it and
     * sets it to null.
     */
    ProgressDialog progressDialog;

    private AccountManager userSession;


    private RelativeLayout backLayout;
    private LinearLayout contentLayout;
    private RelativeLayout noDataLayout;
    private TextView noDataText;
    public RecyclerView recyclerView;

    TextView currentTimeText;   //当前时间
    TextView currentCountText;  //当前题号
    private TextView totalCountText;     //题目总数
    private ImageView answerSheetButton;
    private PopupWindow answerSheetPopup;   //答题卡
    private RecyclerView answerSheetRecycler;
    private TextView titleText;

    private AnswerSheetAdapter answerSheetAdapter;
    private CoursePaperAdapter paperAdapter;

    ProgressBar progressBar;
    /**
     * Set from the load response in onLoadResult and read by showAnswerSheet and the total count.
     * Answer checking and collection read the static CoursePaperAdapter.questions list instead.
     */
    List<ExamQuestion> questions;
    /**
     * Rebuilt by collectAnswers before each submit and handed by reference to the submit request.
     */
    private List<ExamPaperAnswer> answers = new ArrayList<>();
    private StudentExamRecord result;

    /**
     * Zeroed by resetTimer and passed to the unit quiz result page in onSubmitResult.
     */
    public int elapsedSeconds = 0;
    /**
     * Set true by enableTimer and onLoadResult, and false by pauseTimer and resetTimer; none of
     * these start or stop paperTimer.
     */
    Boolean timerRunning = false;
    ConfirmDialog confirmDialog;
    long startTime = SystemClock.elapsedRealtime();
    final Handler timerHandler = new PaperTitleHandler(this);   //定时Handler

    /**
     * Created only for a final exam in onLoadResult; cancelled and nulled in onDestroy.
     */
    private CountDownTimer countDownTimer;

    /**
     * Replaced on each startTimer call and cancelled only in onDestroy, so it keeps running while
     * the page is paused.
     */
    private Timer paperTimer;


    /**
     * 查询试卷
     */
    private void loadQuestions() {
        // Only one load request at a time; onLoadResult clears queryTask so that a later call can
        // run.
        if (queryTask != null) {
            return;
        }
        ExamPaperMakeRequest request = new ExamPaperMakeRequest();
        request.examPaperId = examPaperId;
        RequestTask task = new RequestTask();

        task.setParser(request);
        task.setListener(new PaperLoadCallback(this));
        task.run();
        queryTask = task;
        // Not cancelable, so it stays up until onLoadResult or onDestroy dismisses it.
        progressDialog = new ProgressDialog(this);
        progressDialog.setCancelable(false);
        progressDialog.setOnDismissListener(new PaperDismissListener2(this));
        progressDialog.setMessage("正在查询...");
        progressDialog.show();
    }

    //启用定时器
    private void startTimer() {
        // Each call replaces the previous Timer, so only one thread counts at a time.
        if (paperTimer != null) {
            // onRestart and onResume both call this in a row on return, so cancelling here keeps
            // two TimerTasks from running together.
            paperTimer.cancel();
        }
        Timer timer = new Timer("计时器");
        paperTimer = timer;
        TimerTask timerTask = new CoursePaperTimerTask(this);

        // The first run is immediate (delay 0), then one run every 1000 ms at a fixed rate, so
        // delayed runs are caught up in quick succession instead of being skipped.
        timer.scheduleAtFixedRate(timerTask, 0, 1000);  //每秒计时一次
    }

    //显示空白页
    private void showEmptyState() {
        // Hides the question area and shows the no-data panel with a fixed message; showError does
        // the same with a message from the caller.
        contentLayout.setVisibility(View.GONE);
        noDataText.setText("暂无试题");
        noDataLayout.setVisibility(View.VISIBLE);
    }

    //提交试题答案
    final void submitAnswers() {
        // Repeated taps while a submit is in flight send only one request.
        if (submitTask != null) {
            return;
        }
        ExamPaperSubmitRequest request = new ExamPaperSubmitRequest();
        request.classId = classId;
        request.courseId = courseId;
        // Integer.parseInt throws NumberFormatException if the session uid is null or is not a
        // decimal integer.
        request.userId = Integer.parseInt(userSession.getUid());
        request.examPaperId = examPaperId;
        // The list is passed without copying, so it must already be filled; confirmSubmit runs
        // collectAnswers right before this on its direct path.
        request.answers = answers;
        RequestTask task = new RequestTask();

        task.setParser(request);
        task.setListener(new PaperRequestCallback(this));
        task.run();
        submitTask = task;
        progressDialog = new ProgressDialog(this);
        progressDialog.setCancelable(false);
        progressDialog.setOnDismissListener(new PaperDismissListener(this));
        progressDialog.setMessage("正在提交答案...");
        progressDialog.show();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_course_paper);
        // Reset here because the field is static and would otherwise keep the question number from
        // an earlier paper.
        currentIndex = 1;
        Intent intent = getIntent();

        // Keys match the ones launch writes; the paper type is stored under "type".
        classId = intent.getIntExtra("classId", 0);
        courseId = intent.getIntExtra("courseId", 0);
        examPaperId = intent.getIntExtra("examPaperId", 0);
        examTimeLength = intent.getIntExtra("examTimeLength", 0);
        paperType = intent.getIntExtra("type", 0);
        lessonName = intent.getStringExtra("lessonName");

        userSession = AccountManager.getInstance();

        initViews();
    }

    @Override
    protected void onDestroy() {
        // Tears down everything that could outlive the page (the dialog, the countdown and the
        // Timer thread), then zeroes the counters through resetTimer.
        super.onDestroy();
        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }
        if (this.countDownTimer != null) {
            this.countDownTimer.cancel();
            this.countDownTimer = null;
        }
        if (paperTimer != null) {
            paperTimer.cancel();
            paperTimer = null;
        }
        resetTimer();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Only clears timerRunning; the Timer itself keeps firing every second.
        pauseTimer();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Only for a unit quiz. Android calls onResume after onRestart, so startTimer runs twice
        // on return and the second call cancels the first Timer.
        if (this.paperType == 0) {
            enableTimer();
            startTimer();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Also runs on first start, before the question load finishes, so for a unit quiz the flag
        // is set and a Timer is running before onLoadResult starts them again.
        if (this.paperType == 0) {
            enableTimer();
            startTimer();
        }
    }

    private void initViews() {
        backLayout = (RelativeLayout) findViewById(R.id.layout_back);
        backLayout.setOnClickListener(new PaperCloseClickListener(this));

        titleText = (TextView) findViewById(R.id.title_bar);

        noDataLayout = (RelativeLayout) findViewById(R.id.no_data_layout);
        noDataText = (TextView) findViewById(R.id.no_data_list_txt);
        contentLayout = (LinearLayout) findViewById(R.id.content_layout);

        recyclerView = (RecyclerView) findViewById(R.id.recycler);
        // Lays the questions out horizontally and not reversed; the adapter and the scroll
        // listener below work against this manager.
        PaperLayoutManager layoutManager = new PaperLayoutManager(this, this, LinearLayoutManager.HORIZONTAL, false);
        recyclerView.setLayoutManager(layoutManager);

        paperAdapter = new CoursePaperAdapter(this);
        recyclerView.setAdapter(paperAdapter);

        currentTimeText = (TextView) findViewById(R.id.current_time);
        currentCountText = (TextView) findViewById(R.id.current_count);
        totalCountText = (TextView) findViewById(R.id.total_count);
        answerSheetButton = (ImageView) findViewById(R.id.answer_sheet_btn);

        progressBar = (ProgressBar) findViewById(R.id.progesss);

        answerSheetButton.setOnClickListener(new PaperToolbarClickListener(this));

        recyclerView.addOnScrollListener(new PaperScrollListener(this));
        paperAdapter.setOnPaperActionListener(new PaperItemListener(this));
        // Started last so that every view the load callback touches is already bound.
        loadQuestions();
    }

    //重置计时器
    public void resetTimer() {
        // Clears the running flag and the count together; onDestroy calls this after cancelling
        // both timers.
        timerRunning = false;
        elapsedSeconds = 0;
    }

    //启用定时器
    public void enableTimer() {
        timerRunning = true;
    }

    //暂停定时器
    public void pauseTimer() {
        timerRunning = false;
    }

    /**
     * 是否答完所有题目，如果没答完，提示用户
     */
    public void confirmSubmit() {
        // A question counts as answered when its choices list is non-null and non-empty, and the
        // first unanswered one ends the scan. Example: with choices [A], null, [B] the scan stops
        // at index 1 and answerCompleted is false.
        boolean answerCompleted = true;
        for (int i = 0; i < CoursePaperAdapter.questions.size(); i++) {
            if (CoursePaperAdapter.questions.get(i).choices == null
                    || CoursePaperAdapter.questions.get(i).choices.size() == 0) {
                answerCompleted = false;
                break;
            }
        }
        // The dialog is built once and kept. When answers are incomplete and confirmDialog already
        // exists, the else branch runs and the paper is collected and submitted without asking
        // again. With every question answered, submission is immediate.
        if (!answerCompleted && this.confirmDialog == null) {
            confirmDialog = new ConfirmDialog(this);
            confirmDialog.builder()
                    .setMessage("您还有题目未做完，确定交卷？")
                    .setPositiveButton("确定", new PaperRefreshClickListener(this))
                    .setNegativeButton("取消", new PaperClearClickListener(this))
                    .setCancelable(false)
                    .show();
        } else {
            // Collection must come first because submitAnswers sends the answers list as it
            // stands.
            collectAnswers();
            submitAnswers();
        }
    }



    /**
     * 收集答案，整理成接口支持的Answer格式
     */
    public void collectAnswers() {
        // Clearing first lets the method be called repeatedly; afterwards the list holds one entry
        // per question, in list order.
        if (answers != null && answers.size() > 0) {
            answers.clear();
        }
        for (int i = 0; i < CoursePaperAdapter.questions.size(); i++) {
            ExamPaperAnswer answer = new ExamPaperAnswer();
            answer.setExamPaperQuestionId(CoursePaperAdapter.questions.get(i).examPaperQuestionId);
            // A null choices list gives "". For example, a list printed as "[A, C]" becomes "AC".
            // Commas, brackets and spaces inside a choice value are also removed, and an empty
            // list gives "".
            String questionAnswer = CoursePaperAdapter.questions.get(i).choices == null ? ""
                    : CoursePaperAdapter.questions.get(i).choices.toString().replace(",", "");
            questionAnswer = questionAnswer.replace("[", "");
            questionAnswer = questionAnswer.replace("]", "");
            questionAnswer = questionAnswer.replace(" ", "");
            answer.setQuestionAnswer(questionAnswer);
            answers.add(answer);
        }
    }

    /**
     * 关闭答题卡 对话框
     */
    public void dismissAnswerSheet() {
        // Nulling the reference lets the next showAnswerSheet build a fresh popup.
        if (answerSheetPopup != null && answerSheetPopup.isShowing()) {
            answerSheetPopup.dismiss();
            answerSheetPopup = null;
        }
    }

    /**
     * Same layout switch as showEmptyState, but with the caller's message; used for load failures.
     */
    private void showError(String message) {
        contentLayout.setVisibility(View.GONE);
        noDataText.setText(message);
        noDataLayout.setVisibility(View.VISIBLE);
    }

    /**
     * 打开试卷页面
     *
     * @param context
     * @param examPaperId  试卷Id
     * @param timeLength   试卷答题时长（单位 秒)
     * @param testType     试卷类型
     * @param classId      班级Id
     * @param courseId     课程Id
     * @param lessonName-- 课时名称
     */

    public static void launch(Context context, int examPaperId, int timeLength, int testType, int classId, int courseId, String lessonName) {
        // Extras are written under the keys onCreate reads back; testType goes under "type".
        Intent intent = new Intent(context, ActivityCoursePaper.class);

        intent.putExtra("classId", classId);
        intent.putExtra("courseId", courseId);
        intent.putExtra("examPaperId", examPaperId);
        intent.putExtra("examTimeLength", timeLength);
        intent.putExtra("type", testType);
        intent.putExtra("lessonName", lessonName);
        context.startActivity(intent);
    }

    /**
     * 提交试题答案请求回调
     *
     * @param task
     */
    void onSubmitResult(RequestTask task) {
        // Clears the in-flight marker first so a failed submit can be retried; on either error the
        // page stays open with only a toast.
        submitTask = null;
        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }
        // A task error means the request itself failed, while the parser error checked below means
        // the server answered with a failure.
        TaskError error = task.getError();
        if (error != null) {
            Log.e("op", error.getMessage());
            showToast("网络异常，提交失败");
            return;
        }
        ExamPaperSubmitRequest request = (ExamPaperSubmitRequest) task.getParser();
        error = request.getError();
        if (error != null) {
            Log.e("operaiton", error.getMessage());
            showToast("提交失败，" + error.getMessage());
            return;
        }

        // With a null result no page opens, but the static flag below is still set and this page
        // still finishes.
        result = request.examResult;
        if (result != null) {
            // A unit quiz reports elapsedSeconds and the lesson name, and a final exam reports the
            // full examTimeLength and the course name taken from the result.
            if (paperType == 0) {
                //单元测验
                ActivityCourseTestUnitResult.launch(this, lessonName, elapsedSeconds, result, 0);
            } else {
                //结业考试
                ActivityCourseTestUnitResult.launch(this, result.courseName, examTimeLength, result, 1);
            }
        }
        // Static flag on the graduate exam page, set after every response that has no error.
        ActivityCourseTestGraduate.needsReload = true;
        finish();
    }

    /**
     * 试题详情查询回调
     *
     * @param task
     */
    void onLoadResult(RequestTask task) {
        // Clears the in-flight marker and the dialog before any checks, so every outcome ends the
        // loading state.
        queryTask = null;
        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }
        TaskError error = task.getError();
        if (error != null) {
            Log.e("op", error.getMessage());
            showError("网络不给力，请稍候再试！");
            return;
        }

        ExamPaperMakeRequest request = (ExamPaperMakeRequest) task.getParser();
        error = request.getError();
        if (error != null) {
            Log.e("operaiton", error.getMessage());
            showError("数据异常，请稍候再试！");
            return;
        }

        // The adapter gets the same list reference, and its item count below decides between the
        // empty view and the paper.
        questions = request.questions;
        paperAdapter.setQuestions(questions);
        paperAdapter.notifyDataSetChanged();

        // The count is read from the adapter after setQuestions, so an empty or absent question list
        // shows the empty state.
        if (paperAdapter.getItemCount() == 0) {
            //无试题，显示空视图
            showEmptyState();
            if (paperType == 1) {
                titleText.setText("结业考试");   //设置标题
            } else {
                if (TextUtils.isEmpty(lessonName)) {
                    titleText.setText("单元测验");   //设置标题
                } else {
                    titleText.setText(lessonName);
                }
            }
            return;
        }

        // Final exam counts down. Example: with examTimeLength 1800 the timer runs 1,800,000 ms
        // and ticks every 1000 ms.
        if (paperType == 1) {
            this.countDownTimer = new ExamCountDownTimer(this, examTimeLength * 1000, 1000).start();
            titleText.setText("结业考试");   //设置标题
        } else {
            // Unit quiz counts up: the flag is set directly, and startTimer replaces any Timer
            // already started in onResume.
            this.timerRunning = true;
            startTimer();
            if (TextUtils.isEmpty(lessonName)) {
                titleText.setText("单元测验");   //设置标题
            } else {
                titleText.setText(lessonName);
            }

        }

        // Concatenating with "" turns the ints into text; setText(int) would instead look up a
        // string resource id.
        currentCountText.setText("" + currentIndex);
        totalCountText.setText("" + questions.size());
    }

    /**
     * 答案卡 对话框
     *
     * @param parent
     */
    void showAnswerSheet(View parent) {
        // Builds a new popup on each call and reads questions.size() directly, so the questions
        // must already be loaded. Example: 3 questions give the numbers 1, 2, 3 in a 5-column
        // grid.
        View contentView = LayoutInflater.from(this).inflate(R.layout.pop_window_course_answer_sheet, null, false);
        Button closeButton = (Button) contentView.findViewById(R.id.btn_close);
        Button submitButton = (Button) contentView.findViewById(R.id.button_submit_sheet);
        answerSheetRecycler = (RecyclerView) contentView.findViewById(R.id.recycler1);
        GridLayoutManager layoutManager = new GridLayoutManager(this, 5);
        answerSheetRecycler.setLayoutManager(layoutManager);

        answerSheetAdapter = new AnswerSheetAdapter(this);
        List<Integer> numbers = new ArrayList<>();
        for (int i = 0; i < questions.size(); i++) {
            numbers.add(i + 1);
        }
        answerSheetAdapter.setNumbers(numbers);
        answerSheetAdapter.notifyDataSetChanged();

        answerSheetRecycler.setAdapter(answerSheetAdapter);

        answerSheetAdapter.setOnItemClickListener(new PaperPageChangeListener(this));

        // The last argument makes the popup focusable, so it takes touch and key input while open.
        answerSheetPopup = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        answerSheetPopup.setOutsideTouchable(true);
        answerSheetPopup.setFocusable(true);
        answerSheetPopup.setTouchable(true);
        answerSheetPopup.setTouchInterceptor(new PaperTouchListener(this));
        // Colour 0 is fully transparent, so only the inflated layout is visible.
        answerSheetPopup.setBackgroundDrawable(new ColorDrawable(0));
        answerSheetPopup.setAnimationStyle(R.style.pop_share_animation);
        answerSheetPopup.showAtLocation(parent, Gravity.BOTTOM, 0, 0);
        // Dims the whole window to half opacity while the sheet is open.
        setBackgroundAlpha(0.5f);

        answerSheetPopup.setOnDismissListener(new PaperPopupDismissListener(this));

        closeButton.setOnClickListener(new PaperRetryClickListener(this));

        submitButton.setOnClickListener(new PaperRetryAndLoadListener(this));
    }

    /**
     * 设置添加屏幕的背景透明度
     */
    public void setBackgroundAlpha(float bgAlpha) {
        // Changes the alpha of this activity's own window attributes; 1.0 is fully opaque and 0.5
        // is half transparent.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgAlpha; // 0.0-1.0
        getWindow().setAttributes(lp);
    }
}
