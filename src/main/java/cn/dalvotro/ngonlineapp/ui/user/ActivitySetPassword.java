/*
 * Sets a new password for a phone number that has already been verified. The number arrives in the
 * "tel" intent extra and is only displayed. submit sends the trimmed password in a
 * SetPwdByMobileRequest through an ErrorAwareRequest, and pendingRequest blocks repeat submissions
 * until onResetResult clears it. On success the user is sent to ActivityLogin and this screen
 * finishes; on failure a toast is shown and the screen stays open for another try.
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

import app.chapter.load.ErrorAwareRequest;
import app.http.RequestTask;
import app.http.TaskError;
import cn.dalvotro.business.parser.request.SetPwdByMobileRequest;
import cn.dalvotro.ngonlineapp.NGApplication;
import cn.dalvotro.ngonlineapp.R;
import cn.dalvotro.ngonlineapp.ui.NgxBaseActivity;

public class ActivitySetPassword extends NgxBaseActivity {

    private RelativeLayout       iconLayout;
    private TextView             telephoneText;
    EditText     pwdEdit;
    EditText     confirmPwdEdit;
    private ToggleButton         pwdToggle;
    private ToggleButton         confirmToggle;
    private Button               submitButton;
    private String               tel;
    RequestTask pendingRequest;
    ProgressDialog progressDialog;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set_pwd);
        NGApplication.setCurrentContext(this);

        Intent intent = getIntent();
        // ActivityVerifyTel supplies this extra. If it is missing, tel is null and the telephone
        // text shows empty.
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
        pwdToggle.setOnCheckedChangeListener(new SetPasswordToggleListener(this));
        confirmToggle.setOnCheckedChangeListener(new SetPasswordConfirmToggleListener(this));
    }

    /**
     * Initialized as a field before onCreate runs, so initViews can attach it to both the back
     * icon and the submit button.
     */
    private View.OnClickListener clickListener = new SetPasswordClickListener(this);

    /**
     * 提交重置密码
     */
    public void submit() {
        if (pendingRequest != null) {
            return;
        }
        SetPwdByMobileRequest parser = new SetPwdByMobileRequest();
        parser.password = pwdEdit.getText().toString().trim();
        ErrorAwareRequest task = new ErrorAwareRequest();
        task.setParser(parser);
        task.setListener(new SetPasswordResponseCallback(this));
        task.run();
        pendingRequest = task;
        progressDialog = new ProgressDialog(this);
        // The dialog is not cancelable, so it stays up until onResetResult or onDestroy dismisses
        // it.
        progressDialog.setCancelable(false);
        progressDialog.setOnDismissListener(new SetPasswordDialogDismissListener(this));
        progressDialog.setMessage("正在重置密码");
        progressDialog.show();
    }

    /**
     * Clears pendingRequest and the dialog before looking at errors, so every outcome lets submit
     * run again. A task error is a failed call; a parser error carries the server's message. On
     * success, FLAG_ACTIVITY_CLEAR_TOP brings an ActivityLogin already on the back stack to the
     * top and removes the activities above it.
     */
    void onResetResult(RequestTask task) {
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
            SetPwdByMobileRequest request = (SetPwdByMobileRequest) task.getParser();
            TaskError error = request.getError();
            if (error != null) {
                Log.e("operaiton", error.toString());
                showToast("重置密码失败，" + error.getMessage());
            } else {
                showToast("重置密码成功");
                Intent intent = new Intent(this, ActivityLogin.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                finish();
            }
        }
    }
}
