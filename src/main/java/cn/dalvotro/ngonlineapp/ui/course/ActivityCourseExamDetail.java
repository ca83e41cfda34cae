/*
 * Shows one exam result in one of two layouts. start passes a result id and a flag; onCreate reads
 * them, and initViews picks the layout by flag and calls loadExamDetail, which runs an
 * ExamResultRequest and shows a progress dialog the user cannot cancel. onDetailResponse receives
 * the finished task, clears the pending request and the dialog, checks for a network error and
 * then a parser error, and only on success stores examInfo and calls bindData to fill the text
 * views. onDestroy dismisses the dialog if the screen closes while the request is still pending.
 */
package cn.dalvotro.ngonlineapp.ui.course;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.dalvotro.business.parser.ExamResultRequest;
import cn.dalvotro.business.parser.StudentExamRecord;
import cn.dalvotro.ngonlineapp.R;
import cn.dalvotro.ngonlineapp.ui.NgxBaseActivity;

import app.account.AccountManager;
import app.http.RequestTask;
import app.http.TaskError;

public class ActivityCourseExamDetail extends NgxBaseActivity {

    private RelativeLayout backLayout;
    private TextView titleText;
    private TextView applyCourseText;
    private TextView applyUserText;
    private TextView totalCountText;
    private TextView durationText;
    private TextView timeText;
    private TextView passCountText;
    private TextView rightCountText;
    private TextView currentResultText;
    private TextView resultText;
    /**
     * Null until a successful response; bindData reads it without a check, so bindData must only
     * run after onDetailResponse has set it.
     */
    public StudentExamRecord examInfo;

    /**
     * 1, which is also the default when the extra is absent, selects the detail layout; any other
     * value selects the score layout.
     */
    private int flag;

    private int examResultId; // 考核结果ID

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_course_exam_detail);

        Intent intent = getIntent();
        flag = intent.getIntExtra("flag", 1);
        // Defaults to 0 when the extra is missing, and that 0 is still sent in the request.
        examResultId = intent.getIntExtra("studentExamResultId", 0);
        initViews();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismisses the dialog if it is still showing, so its window does not outlive the
        // activity; setting the field to null keeps a later onDetailResponse from dismissing it
        // again.
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }

    private void initViews() {
        backLayout = (RelativeLayout) findViewById(R.id.layout_back);
        titleText = (TextView) findViewById(R.id.title_bar);
        applyCourseText = (TextView) findViewById(R.id.apply_course);
        applyUserText = (TextView) findViewById(R.id.apply_user_name);
        totalCountText = (TextView) findViewById(R.id.total_count);
        durationText = (TextView) findViewById(R.id.exam_duration);
        timeText = (TextView) findViewById(R.id.exam_time);
        passCountText = (TextView) findViewById(R.id.exam_pass_count);
        rightCountText = (TextView) findViewById(R.id.exam_right_count);
        currentResultText = (TextView) findViewById(R.id.current_exam_result);
        resultText = (TextView) findViewById(R.id.exam_result);
        ImageView seperator1 = (ImageView) findViewById(R.id.seperator1);
        ImageView seperator2 = (ImageView) findViewById(R.id.seperator2);
        ImageView seperator3 = (ImageView) findViewById(R.id.seperator3);
        LinearLayout currentExamResultLayout = (LinearLayout) findViewById(R.id.layout_current_exam_result);
        LinearLayout examResultLayout = (LinearLayout) findViewById(R.id.layout_exam_result);
        LinearLayout tips = (LinearLayout) findViewById(R.id.tips);
        // Flag 1 shows the overall result row, its two separators and the tips, and hides the
        // current-result row and its separator; any other flag does the reverse and uses a
        // different title.
        if (flag==1) {
            titleText.setText("考核详情");
            seperator1.setVisibility(View.VISIBLE);
            seperator2.setVisibility(View.VISIBLE);
            examResultLayout.setVisibility(View.VISIBLE);
            tips.setVisibility(View.VISIBLE);
            seperator3.setVisibility(View.GONE);
            currentExamResultLayout.setVisibility(View.GONE);
        } else {
            titleText.setText("考试成绩");
            seperator1.setVisibility(View.GONE);
            seperator2.setVisibility(View.GONE);
            examResultLayout.setVisibility(View.GONE);
            tips.setVisibility(View.GONE);
            seperator3.setVisibility(View.VISIBLE);
            currentExamResultLayout.setVisibility(View.VISIBLE);
        }
        backLayout.setOnClickListener(new ExamDetailBackListener(this));
        // Runs only after every view is found, because the response path writes into them.
        loadExamDetail();
    }

    private void bindData() {
        AccountManager accountManager= AccountManager.getInstance();
        // A null or empty value is shown as an empty string rather than the text null.
        applyCourseText.setText(TextUtils.isEmpty(examInfo.courseName) ? "" : examInfo.courseName);
        // The user name comes from the shared AccountManager, not from the response.
        applyUserText.setText(TextUtils.isEmpty(accountManager.getAccount()) ? "" : accountManager.getAccount());
        // The paper's length wins when a paper is attached, and the record's own length is the
        // fallback. Dividing by 60 turns seconds into minutes, so a length of 5400 is shown as 90
        // minutes.
        if (examInfo.examPaper != null) {
            durationText.setText(examInfo.examPaper.examTimeLength / 60 + "分钟");
        } else {
            durationText.setText(examInfo.examTimeLength / 60 + "分钟");
        }
        timeText.setText(TextUtils.isEmpty(examInfo.examTime) ? "" : examInfo.examTime);
        totalCountText.setText(examInfo.makeQuestionCount + "题");
        passCountText.setText(examInfo.passQuestionCount + "题");
        rightCountText.setText(examInfo.rightQuestionCount + "题");
        // Both result views get the same text and color, since the flag decides which of the two
        // rows is visible.
        if (examInfo.pass) {
            resultText.setText("已通过");
            resultText.setTextColor(getResources().getColor(R.color.myColors));
            currentResultText.setText("已通过");
            currentResultText.setTextColor(getResources().getColor(R.color.myColors));
        } else {
            resultText.setText("未通过");
            resultText.setTextColor(getResources().getColor(R.color.text_red));
            currentResultText.setText("未通过");
            currentResultText.setTextColor(getResources().getColor(R.color.text_red));
        }
    }

    /**
     * The extra keys match the ones onCreate reads.
     */
    public static void start(Context context, int studentExamResultId, int flag) {
        Intent starter = new Intent(context, ActivityCourseExamDetail.class);
        starter.putExtra("studentExamResultId", studentExamResultId);
        starter.putExtra("flag", flag);
        context.startActivity(starter);
    }

    RequestTask request;
    ProgressDialog loadingDialog;
    private void loadExamDetail() {
        ExamResultRequest examResultRequest = new ExamResultRequest();
        examResultRequest.studentExamResultId = examResultId;

        // This local shadows the field. The field is set after run so that onDetailResponse
        // can clear it.
        RequestTask request = new RequestTask();
        request.setParser(examResultRequest);
        request.setListener(new ExamDetailResultCallback(this));
        request.run();
        this.request = request;

        loadingDialog = new ProgressDialog(this);
        // The dialog cannot be cancelled, so it only goes away when onDetailResponse or onDestroy
        // dismisses it.
        loadingDialog.setCancelable(false);
        loadingDialog.setOnDismissListener(new ExamDetailDismissListener(this));
        loadingDialog.setMessage("正在查询...");
        loadingDialog.show();
    }

    void onDetailResponse(RequestTask request) {
        // The field and the dialog are cleared before any branch can return, so every outcome
        // leaves nothing pending and no dialog on screen.
        this.request = null;
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
        // A task-level error means the request itself failed, and the user only sees a generic
        // network message.
        TaskError error = request.getError();
        if (error != null) {
            Log.e("operaiton", error.toString());
            showToast("网络不给力");
            return;
        }
        // A parser-level error means a reply arrived but reported a failure; its message is
        // appended to the toast.
        ExamResultRequest examParser = (ExamResultRequest) request.getParser();
        TaskError taskError = examParser.getError();
        if (taskError != null) {
            Log.e("operaiton", taskError.toString());
            showToast("查询失败，" + taskError.getMessage());
            return;
        }
        examInfo = examParser.examResult;
        // A reply with no error but no record is still treated as a failure, so bindData never
        // runs on a null examInfo.
        if (examInfo != null) {
            bindData();
        } else {
            showToast("查询失败，数据异常");
        }
    }

}
