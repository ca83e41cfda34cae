/*
 * Signs the user in with a phone number and SMS code, then hands over to ActivitySetPassword.
 * requestCaptcha asks the server to send a code, and verify submits the number and code. Both
 * share pendingRequest, so only one runs at a time until its result method clears it. On a
 * successful verification, the returned user id and token are stored in AccountManager, the mobile
 * number becomes the account name, and the number is passed on in the "tel" extra before this
 * screen finishes.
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

import app.account.AccountManager;
import app.http.RequestTask;
import app.http.TaskError;
import app.util.VerifyCodeTimer;
import cn.dalvotro.business.parser.request.SendVerificationCodeRequest;
import cn.dalvotro.business.parser.request.VerificationCodeLoginRequest;
import cn.dalvotro.ngonlineapp.NGApplication;
import cn.dalvotro.ngonlineapp.R;
import cn.dalvotro.ngonlineapp.ui.NgxBaseActivity;

public class ActivityVerifyTel extends NgxBaseActivity {

    private RelativeLayout iconLayout;
    EditText telephoneEdit;
    EditText captchaEdit;
    TextView captchaButton;
    private Button verifyButton;
    /**
     * Countdown for the code button. It is stopped whenever the activity pauses.
     */
    VerifyCodeTimer countDownTimer;
    RequestTask pendingRequest;
    ProgressDialog progressDialog;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_verify_telephone);
        getWindow().setBackgroundDrawable(null);
        NGApplication.setCurrentContext(this);
        initViews();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // cancel is followed by an explicit onFinish so the timer's finish handling runs even
        // though the countdown was stopped early. Each pause therefore ends the countdown.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer.onFinish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }

    private void initViews() {
        iconLayout = (RelativeLayout) findViewById(R.id.icon_layout);
        telephoneEdit = (EditText) findViewById(R.id.edit_telephone);
        captchaEdit = (EditText) findViewById(R.id.edit_captcha);
        captchaButton = (TextView) findViewById(R.id.button_captcha);
        verifyButton = (Button) findViewById(R.id.button_verify);

        iconLayout.setOnClickListener(clickListener);
        captchaButton.setOnClickListener(clickListener);
        verifyButton.setOnClickListener(clickListener);

        captchaEdit.clearFocus();
        telephoneEdit.clearFocus();
    }

    private View.OnClickListener clickListener = new VerifyTelClickListener2(this);

    /**
     * 请求找回密码-->获取验证码
     */
    public void requestCaptcha(String tel) {
        if (pendingRequest != null) {
            return;
        }
        SendVerificationCodeRequest parser =  new SendVerificationCodeRequest();
        parser.userMobile = tel;

        RequestTask task = new RequestTask();
        task.setParser(parser);
        task.setListener(new VerifyTelCallback2(this));
        task.run();
        pendingRequest = task;
    }

    /**
     * Clears pendingRequest first, so both buttons work again whatever the outcome. A task error
     * shows a network toast; a parser error appends the server's message to the failure toast.
     */
    void onCaptchaResult(RequestTask task) {
        pendingRequest = null;

        TaskError taskError = task.getError();
        if (taskError != null) {
            Log.e("operaiton", taskError.toString());
            showToast("网络不给力");
        } else {
            SendVerificationCodeRequest request = (SendVerificationCodeRequest) task.getParser();
            TaskError error = request.getError();
            if (error != null) {
                Log.e("operaiton", error.toString());
                showToast("验证码发送失败，" + error.getMessage());
            } else {
                showToast("验证码已发送到手机");
            }
        }
    }

    /**
     * 找回密码-->提交验证码
     */
    void verify() {
        // Returns silently while a request is pending. Both the number and the code are trimmed
        // before sending. The non-cancelable dialog covers the screen until onVerifyResult or
        // onDestroy dismisses it.
        if (pendingRequest != null) {
            return;
        }

        VerificationCodeLoginRequest parser =  new VerificationCodeLoginRequest();
        parser.userMobile = telephoneEdit.getText().toString().trim();
        parser.verificationCode = captchaEdit.getText().toString().trim();
        RequestTask task = new RequestTask();
        task.setParser(parser);
        task.setListener(new VerifyTelCallback(this));
        task.run();
        pendingRequest = task;
        progressDialog = new ProgressDialog(this);
        // The dialog is not cancelable, so it stays up until onVerifyResult or onDestroy dismisses
        // it.
        progressDialog.setCancelable(false);
        progressDialog.setOnDismissListener(new VerifyTelDismissListener(this));
        progressDialog.setMessage("正在验证...");
        progressDialog.show();
    }

    /**
     * Dismisses the dialog and clears pendingRequest before checking errors. On success, the
     * values are taken from the parser, not the form. The "tel" extra key must match the one
     * ActivitySetPassword reads with getStringExtra. finish removes this screen, so going back
     * from the next one skips it.
     */
    void onVerifyResult(RequestTask task) {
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
            VerificationCodeLoginRequest parser = (VerificationCodeLoginRequest) task.getParser();
            TaskError error = parser.getError();
            if (error != null) {
                Log.e("operaiton", error.toString());
                showToast("验证失败，" + error.getMessage());
            } else {
                AccountManager accountManager = AccountManager.getInstance();
                accountManager.setUid(parser.userId);
                accountManager.setToken(parser.token);
                accountManager.setAccount(parser.userMobile);

                Intent intent = new Intent(this, ActivitySetPassword.class);
                intent.putExtra("tel", parser.userMobile);
                startActivity(intent);
                finish();
            }
        }

    }
}
