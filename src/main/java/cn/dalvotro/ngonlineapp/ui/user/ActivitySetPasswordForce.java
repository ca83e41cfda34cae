/*
 * Forces a password change using the same SetPwdByMobileRequest flow as ActivitySetPassword. Here
 * the back key is disabled, and confirmAbandon offers a confirmation dialog for leaving without a
 * change. submit sends the trimmed password, pendingRequest stops duplicate submissions, and
 * onChangeResult reports failures by toast and keeps the screen open. On success the account data
 * returned with the response is written to AccountManager before the screen closes.
 */
package cn.dalvotro.ngonlineapp.ui.user;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import app.account.AccountManager;
import app.chapter.load.ErrorAwareRequest;
import app.http.RequestTask;
import app.http.TaskError;
import cn.dalvotro.business.parser.request.SetPwdByMobileRequest;
import cn.dalvotro.ngonlineapp.NGApplication;
import cn.dalvotro.ngonlineapp.R;
import cn.dalvotro.ngonlineapp.ui.NgxBaseActivity;
import cn.dalvotro.ngonlineapp.ui.view.ConfirmDialog;

public class ActivitySetPasswordForce extends NgxBaseActivity {

    private RelativeLayout       iconLayout;
    private TextView             telephoneText;
    EditText                      pwdEdit;
    EditText                      confirmPwdEdit;
    private ToggleButton          pwdToggle;
    private ToggleButton          confirmToggle;
    private Button                submitButton;
    private String                tel;
    RequestTask pendingRequest;
    /**
     * Created in submit and dismissed, then nulled, by onChangeResult or onDestroy, so it is
     * non-null only while a submission is in progress.
     */
    ProgressDialog progressDialog;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set_pwd_force);
        NGApplication.setCurrentContext(this);

        Intent intent = getIntent();
        tel = intent.getStringExtra("tel");
        initViews();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }


    /**
     * Builds and shows a fresh confirmation dialog on each call. What confirming or cancelling
     * does is decided by SetPasswordExitListener and SetPasswordEmptyClickListener.
     */
    final void confirmAbandon() {
        ConfirmDialog dialog = new ConfirmDialog(this);
        dialog.builder()
                .setMessage("确定要放弃修改密码？")
                .setPositiveButton("确定", new SetPasswordExitListener(this))
                .setNegativeButton("取消", new SetPasswordEmptyClickListener(this))
                .show();
    }

    /**
     * Skipping super keeps the system back key from finishing this activity, so leaving needs a
     * successful change or a route such as confirmAbandon.
     */
    @Override
    public void onBackPressed() {
        //do nothing
    }

    public void initViews() {
        iconLayout = (RelativeLayout) findViewById(R.id.icon_layout);
        telephoneText = (TextView) findViewById(R.id.text_telephone);
        pwdEdit = (EditText) findViewById(R.id.edit_pwd);
        pwdToggle = (ToggleButton) findViewById(R.id.toggle_pwd);
        confirmPwdEdit = (EditText) findViewById(R.id.edit_confirm_pwd);
        confirmToggle = (ToggleButton) findViewById(R.id.toggle_password_again);
        submitButton = (Button) findViewById(R.id.button_set_pwd);

        telephoneText.setText(tel);
        iconLayout.setOnClickListener(clickListener);
        submitButton.setOnClickListener(clickListener);
        pwdToggle.setOnCheckedChangeListener(new NewPasswordVisibilityListener(this));
        confirmToggle.setOnCheckedChangeListener(new ConfirmPasswordVisibilityListener(this));
    }

    private View.OnClickListener clickListener = new SetPasswordForceClickListener(this);

    /**
     * 提交修改密码
     */
    public void submit() {
        // Returns silently while a request is pending, so repeated taps still send one request.
        // Because of the trim, surrounding spaces never become part of the password.
        if (pendingRequest != null) {
            return;
        }
        SetPwdByMobileRequest parser = new SetPwdByMobileRequest();
        parser.password = pwdEdit.getText().toString().trim();
        ErrorAwareRequest task = new ErrorAwareRequest();
        task.setParser(parser);
        task.setListener(new SetPasswordCallback(this));
        task.run();
        pendingRequest = task;
        progressDialog = new ProgressDialog(this);
        // The dialog is not cancelable, so it stays up until onChangeResult or onDestroy dismisses
        // it.
        progressDialog.setCancelable(false);
        progressDialog.setOnDismissListener(new SetPasswordDismissListener(this));
        progressDialog.setMessage("正在修改密码");
        progressDialog.show();
    }

    /**
     * Clears pendingRequest and the dialog before any check, so every outcome lets the user submit
     * again. A task error shows a network toast. A parser error appends the server's message to
     * the failure toast and keeps the user on this screen.
     */
    void onChangeResult(RequestTask task) {
        pendingRequest = null;

        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }

        TaskError taskError = task.getError();
        if (taskError != null) {
            Log.e("operaiton", taskError.toString());
            showToast("网络不给力");
        } else {
            // The cast relies on getParser returning the parser that was set in submit.
            SetPwdByMobileRequest request = (SetPwdByMobileRequest) task.getParser();
            TaskError error = request.getError();
            if (error != null) {
                Log.e("operaiton", error.toString());
                showToast("修改密码失败，" + error.getMessage());
            } else {
                showToast("修改密码成功");
                // Unlike ActivitySetPassword, a success here stores the account from the response,
                // including its token, and clears the weak-password flag. It then simply closes
                // instead of going to login.
                AccountManager accountManager = AccountManager.getInstance();
                accountManager.setUid(request.userId);
                accountManager.setToken(request.token);
                accountManager.setAccount(request.userName);
                accountManager.setUserMobile(request.userMobile);
                accountManager.setWeakPwdUpdate(false);
                finish();
            }
        }

    }
}
