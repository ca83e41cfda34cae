/*
 * Lets the user apply to join a class. initViews fills the name and phone fields from the account
 * manager and the course and class names from the launching Intent, and one shared listener
 * handles taps on the back area, the description field and the submit button. submitApply builds a
 * ClassApplySubmitRequest, runs it through an ErrorAwareRequest with a CourseApplyLoadCallback,
 * records it in pendingRequest and shows a progress dialog. onApplyResult clears that state. It
 * then toasts a transport error or a server error, or on success toasts a confirmation, sets
 * RESULT_OK and finishes.
 */
package cn.dalvotro.ngonlineapp.ui.course;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.dalvotro.business.parser.ClassApplySubmitRequest;
import cn.dalvotro.ngonlineapp.R;
import cn.dalvotro.ngonlineapp.ui.NgxBaseActivity;

import app.account.AccountManager;
import app.chapter.load.ErrorAwareRequest;
import app.http.RequestTask;
import app.http.TaskError;

public class ActivityCourseApply extends NgxBaseActivity {

    private RelativeLayout backLayout;
    private TextView classNameView; // 班级
    private TextView courseNameView; // 课程
    private TextView nameView; // 姓名
    private TextView phoneView; // 手机
    private EditText descEdit; // 申请说明
    private Button submitButton; // 提交申请

    private String courseName; // 课程名称，由启动Intent传入
    private String className; // 班级名称，由启动Intent传入
    private int classId; // 班级Id，由启动Intent传入

    private AccountManager userManager;

    /**
     * Non-null only while a submission is showing its dialog; onApplyResult and onDestroy both
     * dismiss it and set it to null.
     */
    ProgressDialog progressDialog;
    /**
     * Set by each started submission and cleared in onApplyResult; while it is set, submitApply
     * returns at once.
     */
    RequestTask pendingRequest;

    /**
     * A single listener instance handles the back, description and submit taps.
     */
    private View.OnClickListener clickListener = new ApplyClickListener(ActivityCourseApply.this);

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_course_apply);
        initViews();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The dialog is dismissed here so no dialog window outlives the activity when it closes
        // during a request.
        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }

    /**
     * Only one submission at a time: returns while a request is pending. The non-cancelable dialog
     * blocks further taps until onApplyResult or onDestroy dismisses it.
     */
    final void submitApply() {
        if (pendingRequest != null) {
            return;
        }

        ClassApplySubmitRequest applyRequest = new ClassApplySubmitRequest();
        String applyDesc = descEdit.getText().toString().trim();
        applyRequest.applyNote = applyDesc;
        applyRequest.classId = classId;
        // Integer.parseInt throws NumberFormatException for a null or non-numeric uid, and that
        // happens before any request is sent.
        applyRequest.userId = Integer.parseInt(userManager.getUid());
        applyRequest.userAccount = userManager.getAccount();
        // The mobile number comes from the displayed phone field, which initViews filled from the
        // account.
        applyRequest.userMobile = phoneView.getText().toString().trim();
        // userName is also set to the account string, the same value as userAccount.
        applyRequest.userName = userManager.getAccount();

        ErrorAwareRequest applyRequestTask = new ErrorAwareRequest();
        applyRequestTask.setParser(applyRequest);
        applyRequestTask.setListener(new CourseApplyLoadCallback(this));
        applyRequestTask.run();
        pendingRequest = applyRequestTask;

        progressDialog = new ProgressDialog(ActivityCourseApply.this);
        progressDialog.setCancelable(false);
        progressDialog.setOnDismissListener(new CourseApplyDismissListener(this));
        progressDialog.setMessage("正在提交申请");
        progressDialog.show();
    }

    private void initViews() {
        backLayout = (RelativeLayout) findViewById(R.id.layout_back);
        courseNameView = (TextView) findViewById(R.id.apply_course);
        classNameView = (TextView) findViewById(R.id.apply_class);
        nameView = (TextView) findViewById(R.id.apply_name);
        phoneView = (TextView) findViewById(R.id.apply_phone);
        descEdit = (EditText) findViewById(R.id.apply_desc);
        submitButton = (Button) findViewById(R.id.button_submit);

        backLayout.setOnClickListener(clickListener);
        descEdit.setOnClickListener(clickListener);
        submitButton.setOnClickListener(clickListener);

        userManager = AccountManager.getInstance();
        String phoneNumber = userManager.getUserMobile();
        String userAccount = userManager.getAccount();
        // When the account is null or empty, the phone number is shown as the name instead.
        nameView.setText(TextUtils.isEmpty(userAccount)? phoneNumber : userAccount);
        phoneView.setText(phoneNumber);

        Intent intent = getIntent();
        // A missing classId extra gives 0, and that value is sent unchanged as the class id.
        classId = intent.getIntExtra("classId", 0);
        className = intent.getStringExtra("className");
        courseName = intent.getStringExtra("courseName");
        // A null or empty course or class name shows as empty text.
        courseNameView.setText(TextUtils.isEmpty(courseName)? "" : courseName);
        classNameView.setText(TextUtils.isEmpty(className)? "" : className);
    }

    void onApplyResult(RequestTask applyResultTask) {
        // Clearing this first allows a new submission after any outcome, including both error
        // paths below.
        pendingRequest = null;

        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }
        // A task-level error shows a generic network toast and keeps the screen open for another
        // try.
        TaskError parserError = applyResultTask.getError();
        if (parserError != null) {
            Log.e("operaiton", parserError.toString());
            showToast("网络不给力");
            return;
        }

        // getParser() returns the parser that now holds the parsed response.
        ClassApplySubmitRequest parser = (ClassApplySubmitRequest) applyResultTask.getParser();
        // The parsed response can carry its own error; its message is toasted and the screen stays
        // open.
        TaskError err = parser.getError();
        if (err != null) {
            Log.e("operaiton", err.toString());
            showToast(err.getMessage());
            return;
        }

        showToast("课程申请已提交，待管理员审核通过后即可学习课程！");
        // An empty result Intent with RESULT_OK tells the caller that the application was
        // submitted.
        Intent intent = new Intent();
        setResult(RESULT_OK, intent);
        ActivityCourseApply.this.finish();
    }
}
