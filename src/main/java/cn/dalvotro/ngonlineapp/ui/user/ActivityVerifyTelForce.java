/*
 * Checks an SMS code sent to a phone number and, on success, stores the returned account data and
 * opens ActivitySetPasswordForce. Back presses are ignored, so leaving without verifying goes
 * through the abandon dialog. VerifyTelClickListener turns button clicks into sendCaptcha and
 * submitVerify calls. Both calls share pendingRequest, so one request runs at a time. Their
 * callback classes clear pendingRequest before handing the finished task to onCaptchaResponse or
 * onVerifyResponse.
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
import cn.dalvotro.ngonlineapp.ui.view.ConfirmDialog;

public class ActivityVerifyTelForce extends NgxBaseActivity {
    private RelativeLayout iconLayout;
    TextView phoneText;
    EditText captchaInput;
    TextView captchaButton;
    private Button verifyButton;
    ProgressDialog progressDialog;

    /**
     * Non-null while a request is in flight; sendCaptcha and submitVerify both return at once
     * while it is set.
     */
    RequestTask pendingRequest;
    /**
     * Replaced on each code-button click in VerifyTelClickListener; onPause stops it.
     */
    VerifyCodeTimer countDownTimer;

    private View.OnClickListener clickListener = new VerifyTelClickListener(this);

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_verify_telephone_force);

        getWindow().setBackgroundDrawable(null);
        NGApplication.setCurrentContext(this);
        initViews();
    }

    // Back navigation is blocked on this screen.
    @Override
    public void onBackPressed() {
    }

    @Override
    protected void onPause() {
        super.onPause();

        // Stop the resend countdown and restore the captcha button.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer.onFinish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismissing here runs ForceDialogDismissListener, which cancels a verify request still in
        // flight when the screen is destroyed.
        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }

    private void initViews() {
        // A missing "phone_no" extra leaves phoneText empty, and both requests read the number
        // back from phoneText.
        String phone = getIntent().getStringExtra("phone_no");

        iconLayout = (RelativeLayout) findViewById(R.id.icon_layout);
        phoneText = (TextView) findViewById(R.id.text_phone_no);
        phoneText.setText(phone);
        captchaInput = (EditText) findViewById(R.id.edit_captcha);
        captchaButton = (TextView) findViewById(R.id.button_captcha);
        verifyButton = (Button) findViewById(R.id.button_verify);

        iconLayout.setOnClickListener(clickListener);
        captchaButton.setOnClickListener(clickListener);
        verifyButton.setOnClickListener(clickListener);

        captchaInput.clearFocus();
    }

    /**
     * The positive button logs out and closes the screen without verifying; the negative button
     * does nothing.
     */
    final void showAbandonDialog() {
        new ConfirmDialog(this)
                .builder()
                .setMessage("确定要放弃修改密码？")
                .setPositiveButton("确定", new ForceExitClickListener(this))
                .setNegativeButton("取消", new ForceNoopClickListener(this))
                .show();
    }

    void submitVerify() {
        if (pendingRequest != null) {
            return;
        }
        VerificationCodeLoginRequest parser = new VerificationCodeLoginRequest();
        parser.userMobile = phoneText.getText().toString().trim();
        parser.verificationCode = captchaInput.getText().toString().trim();

        RequestTask task = new RequestTask();
        task.setParser(parser);
        task.setListener(new VerifyTelRequestCallback(this));
        task.run();

        pendingRequest = task;

        // The dialog cannot be cancelled, so it closes only in onVerifyResponse or onDestroy. Its
        // dismiss listener cancels any request still pending.
        progressDialog = new ProgressDialog(this);
        progressDialog.setCancelable(false);
        progressDialog.setOnDismissListener(new ForceDialogDismissListener(this));
        progressDialog.setMessage("正在验证...");
        progressDialog.show();
    }

    /**
     * Called via VerifyTelRequestCallback. pendingRequest is cleared before the dismiss because
     * the dismiss runs ForceDialogDismissListener, which would otherwise cancel this finished
     * task.
     */
    void onVerifyResponse(RequestTask task) {
        pendingRequest = null;
        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }
        // A task error means the request itself failed; a parser error carries the server's
        // message, which is appended to the toast.
        TaskError error = task.getError();
        if (error != null) {
            Log.e("operaiton", error.toString());
            showToast("网络不给力");
            return;
        }

        // The cast expects getParser() to return the VerificationCodeLoginRequest set in
        // submitVerify.
        VerificationCodeLoginRequest parser = (VerificationCodeLoginRequest)task.getParser();
        error = parser.getError();
        if (error != null) {
            Log.e("operaiton", error.toString());
            showToast("验证失败，" + error.getMessage());
            return;
        }

        // Stores uid, token, user name and mobile before opening ActivitySetPasswordForce with the
        // mobile as "tel", then finishes so this screen leaves the back stack.
        AccountManager manager = AccountManager.getInstance();
        manager.setUid(parser.userId);
        manager.setToken(parser.token);
        manager.setAccount(parser.userName);
        manager.setUserMobile(parser.userMobile);

        Intent intent = new Intent(this, ActivitySetPasswordForce.class);
        intent.putExtra("tel", parser.userMobile);
        startActivity(intent);
        finish();
    }

    /**
     * Same single-request guard as submitVerify but with no progress dialog, so no dialog
     * dismissal cancels a code request.
     */
    public void sendCaptcha(String phone) {
        if (pendingRequest != null) {
            return;
        }

        SendVerificationCodeRequest parser = new SendVerificationCodeRequest();
        parser.userMobile = phone;

        RequestTask task = new RequestTask();
        task.setParser(parser);
        task.setListener(new VerifyTelCaptchaCallback(this));
        task.run();

        pendingRequest = task;
    }

    /**
     * The countdown started by the click keeps running whether the send fails or succeeds.
     */
    void onCaptchaResponse(RequestTask task) {
        pendingRequest = null;
        TaskError error = task.getError();
        if (error != null) {
            Log.e("operaiton", error.toString());
            showToast("网络不给力");
            return;
        }

        SendVerificationCodeRequest parser = (SendVerificationCodeRequest)task.getParser();
        error = parser.getError();
        if (error != null) {
            Log.e("operaiton", error.toString());
            showToast("验证码发送失败，" + error.getMessage());
            return;
        }

        showToast("验证码已发送到手机");
    }
}
