/*
 * Signs a user in by account and password or by mobile number and SMS code, choosing between the
 * two with the static loginMode. submitForm validates the fields of the current mode and starts
 * one request; pendingRequest blocks a second one, and a non-cancelable progress dialog covers
 * both login calls. The result methods cache uid, token, mobile and account name in
 * AccountManager. They then send a weak-password user to a forced password screen or, when the
 * launch intent asks for it, go on to phone binding or the content. Both successful paths set
 * RESULT_OK and finish.
 */
package cn.dalvotro.ngonlineapp.ui.user;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.dalvotro.business.parser.CourseInfo;
import cn.dalvotro.business.parser.request.LoginRequest;
import cn.dalvotro.business.parser.request.SendVerificationCodeRequest;
import cn.dalvotro.ngonlineapp.R;
import cn.dalvotro.ngonlineapp.ui.ContentLauncher;
import cn.dalvotro.ngonlineapp.ui.LaunchOptions;
import cn.dalvotro.ngonlineapp.ui.NgxBaseActivity;

import app.account.AccountManager;
import app.chapter.load.SmsCodeLoginTask;
import app.http.RequestTask;
import app.http.Task;
import app.http.TaskError;
import app.util.AccountValidator;
import app.util.VerifyCodeTimer;

public class ActivityLogin extends NgxBaseActivity {
    /**
     * Static, so it is shared by every instance; onCreate resets it to 0. submitForm treats 0 as
     * account login and 1 as phone login, and does nothing for any other value.
     */
    static int loginMode;
    EditText accountEdit;
    EditText telephoneEdit;
    /**
     * Typed as Task so it can hold a RequestTask (password login, SMS sending) or an
     * SmsCodeLoginTask (code login); it is non-null while any of these is outstanding.
     */
    Task pendingRequest;
    ProgressDialog progressDialog;
    LinearLayout telephoneCaptchaLayout;
    LinearLayout accountPwdLayout;
    TextView captchaButton;
    VerifyCodeTimer countDownTimer;
    private View backView;
    private EditText pwdEdit;
    private EditText captchaEdit;
    private Button loginButton;
    private Button registerButton;
    private LinearLayout captchaModeLayout;
    private LinearLayout pwdModeLayout;
    private LinearLayout forgetPwdLayout;
    private LinearLayout forgetPwdLayout1;
    private Intent intent;
    private CourseInfo loginContent;
    /**
     * Read from the "onlineType" extra; when true, a successful strong-password or code login goes
     * on to navigateAfterLogin instead of just closing.
     */
    private boolean onlineFlag;
    private int loginNum = 0;
    private View.OnClickListener clickListener = new LoginClickListener(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        intent = getIntent();
        // loginNum defaults to 0 and onlineFlag to false when the extras are absent.
        loginNum = intent.getIntExtra("loginNum", 0);
        onlineFlag = intent.getBooleanExtra("onlineType", false);
        // A NullPointerException or IndexOutOfBoundsException while reading the "content" extra is
        // printed and swallowed, leaving loginContent null; navigateAfterLogin then passes that
        // null on.
        try {
            loginContent = (CourseInfo) intent.getSerializableExtra("content");
        } catch (NullPointerException e1) {
            System.out.println("NullPointerException");
        } catch (IndexOutOfBoundsException e2) {
            System.out.println("IndexOutOfBoundsException");
        }
        loginMode = 0;
        initViews();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Pre-fill account if available
        if (accountEdit != null) {
            // Runs on every resume, so a saved account overwrites whatever is in the field; a null
            // account leaves the field as is.
            String account = AccountManager.getInstance().getAccount();
            if (account != null) {
                accountEdit.setText(account);
            }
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
        backView = findViewById(R.id.layout_back);
        // 帐号登录
        accountEdit = (EditText) findViewById(R.id.edit_account);
        pwdEdit = (EditText) findViewById(R.id.edit_pwd);

        // 手机登录
        telephoneEdit = (EditText) findViewById(R.id.edit_telephone);
        captchaEdit = (EditText) findViewById(R.id.edit_captcha);

        telephoneCaptchaLayout = (LinearLayout) findViewById(R.id.layout_telephone_captcha);
        accountPwdLayout = (LinearLayout) findViewById(R.id.layout_account_pwd);

        loginButton = (Button) findViewById(R.id.button_login);
        registerButton = (Button) findViewById(R.id.button_register);
        captchaButton = (TextView) findViewById(R.id.button_captcha);
        captchaModeLayout = (LinearLayout) findViewById(R.id.layout_change_to_captcha);
        pwdModeLayout = (LinearLayout) findViewById(R.id.layout_change_to_pwd);
        forgetPwdLayout = (LinearLayout) findViewById(R.id.layout_forget_pwd);
        forgetPwdLayout1 = (LinearLayout) findViewById(R.id.layout_forget_pwd1);

        backView.setOnClickListener(clickListener);
        loginButton.setOnClickListener(clickListener);
        registerButton.setOnClickListener(clickListener);
        captchaButton.setOnClickListener(clickListener);
        captchaModeLayout.setOnClickListener(clickListener);
        pwdModeLayout.setOnClickListener(clickListener);
        forgetPwdLayout.setOnClickListener(clickListener);
        forgetPwdLayout1.setOnClickListener(clickListener);

        // Account-and-password login is shown first, matching loginMode 0 set in onCreate.
        telephoneCaptchaLayout.setVisibility(View.GONE);
        accountPwdLayout.setVisibility(View.VISIBLE);

        // The saved account name takes priority over the saved mobile; if both are null, the
        // account field stays editable and empty.
        String username = null;
        AccountManager manager = AccountManager.getInstance();
        if (manager.getAccount() != null) {
            username = manager.getAccount();
        } else {
            username = manager.getUserMobile();
        }
        if (username != null) {
            accountEdit.setText(username);
            // When a user is known, the account field stops taking focus by touch and passes
            // touches to a separate listener, and the cursor starts in the password field.
            accountEdit.setFocusableInTouchMode(false);
            accountEdit.setOnTouchListener(new LoginTouchListener(ActivityLogin.this));
            accountEdit.clearFocus();
            pwdEdit.requestFocus();
        }
        telephoneEdit.setText(manager.getUserMobile());

        // cancel() followed by onFinish() ends an existing countdown as if it had run out.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer.onFinish();
        }

    }

    /**
     * Only the fields of the current mode are checked. For phone login, the number is trimmed
     * before isMobile, and the code only has to be non-empty.
     */
    final void submitForm() {
        // 验证登录数据
        if (loginMode == 0) {
            // 帐号登录
            if (accountEdit.getText().length() == 0) {
                showToast("请输入帐号");
                return;
            }
            if (pwdEdit.getText().length() == 0) {
                showToast("请输入密码");
                return;
            }
            loginByPwd();
        } else if (loginMode == 1) {
            // 手机登录/注册
            if (telephoneEdit.getText().length() == 0) {
                showToast("请输入手机号");
                return;
            }
            if (!AccountValidator.isMobile(telephoneEdit.getText().toString().trim())) {
                showToast("请输入正确的手机号");
                return;
            }
            if (captchaEdit.getText().length() == 0) {
                showToast("请输入短信验证码");
                return;
            }
            loginByCaptcha();
        }
    }

    final void openRegister() {
        startActivity(new Intent(ActivityLogin.this, ActivityRegister.class));
    }


    /**
     * Sends an SMS code without a progress dialog. It shares pendingRequest with the login calls,
     * so it is ignored while a login runs, and it blocks login until its own result clears the
     * field.
     */
    public void sendCaptcha(String mobile) {
        if (pendingRequest != null) {
            return;
        }
        SendVerificationCodeRequest task = new SendVerificationCodeRequest();
        task.userMobile = mobile;
        RequestTask request = new RequestTask();
        request.setParser(task);
        request.setListener(new LoginResponseCallback(ActivityLogin.this));
        request.run();

        pendingRequest = request;
    }

    // 调用登录接口类型
    void loginByPwd() {
        if (pendingRequest != null) {
            return;
        }
        LoginRequest task = new LoginRequest();
        task.userAccount = accountEdit.getText().toString();
        task.password = pwdEdit.getText().toString();
        RequestTask request = new RequestTask();
        request.setParser(task);
        request.setListener(new LoginErrorCallback(ActivityLogin.this));
        request.run();
        pendingRequest = request;

        progressDialog = new ProgressDialog(this);
        progressDialog.setCancelable(false);
        progressDialog.setOnDismissListener(new LoginDismissListener(ActivityLogin.this));
        progressDialog.setMessage("正在登录");
        progressDialog.show();
    }

    void loginByCaptcha() {
        if (pendingRequest != null) {
            return;
        }

        SmsCodeLoginTask task = new SmsCodeLoginTask();
        task.mobile = telephoneEdit.getText().toString().trim();
        task.verificationCode = captchaEdit.getText().toString().trim();
        task.setListener(new LoginUserInfoCallback(ActivityLogin.this));
        task.run();
        pendingRequest = task;

        progressDialog = new ProgressDialog(this);
        progressDialog.setCancelable(false);
        progressDialog.setOnDismissListener(new LoginDialogDismissListener(ActivityLogin.this));
        progressDialog.setMessage("正在登录");
        progressDialog.show();
    }

    /**
     * Request-level errors give a network toast and server-side errors give the server message; in
     * both cases the dialog is gone and the activity stays open for a retry.
     */
    void onLoginResult(RequestTask result) {
        pendingRequest = null;
        progressDialog.dismiss();
        progressDialog = null;

        TaskError requestError = result.getError();
        if (requestError != null) {
            Log.e("operaiton", requestError.toString());
            showToast("网络不给力");
            return;
        }
        LoginRequest task = (LoginRequest) result.getParser();
        TaskError taskError = task.getError();
        if (taskError != null) {
            Log.e("operaiton", taskError.toString());
            showToast("登录失败，" + taskError.getMessage());
            return;
        }

        // Cache user profile
        AccountManager manager = AccountManager.getInstance();
        manager.setUid(task.userId);
        manager.setToken(task.token);
        manager.setUserMobile(task.userMobile);
        manager.setAccount(task.userName);
        manager.login();

        // The typed password is trimmed before the strength check, so surrounding spaces do not
        // count toward it.
        String pwd = pwdEdit.getText().toString().trim();
        boolean valid = AccountValidator.isStrongPassword(pwd);
        if (valid) {
            // With a strong password the user moves on only when onlineFlag is set; otherwise the
            // screen simply closes below.
            if (onlineFlag) {
                navigateAfterLogin();
            }
        } else {
            String mobile = manager.getUserMobile();
            // A weak password forces a change. Without a saved mobile, the password is stored and
            // passed as "oldPwd", which makes ActivityChangePwdForce use the old-password request.
            // With a saved mobile, the user goes to phone verification with that number instead.
            if (mobile == null || mobile.isEmpty()) {
                manager.setPassword(pwd);
                manager.setWeakPwdUpdate(true);

                Intent intent = new Intent(ActivityLogin.this, ActivityChangePwdForce.class);
                intent.putExtra("oldPwd", pwd);
                startActivity(intent);
            } else {
                manager.setWeakPwdUpdate(true);

                Intent intent = new Intent(ActivityLogin.this, ActivityVerifyTelForce.class);
                intent.putExtra("phone_no", mobile);
                startActivity(intent);
            }
        }

        // RESULT_OK is returned for every successful login, including the weak-password detours.
        setResult(RESULT_OK, new Intent());
        finish();
    }

    /**
     * Clears pendingRequest but touches no dialog, since sendCaptcha opens none.
     */
    void onCaptchaSentResult(RequestTask request) {
        pendingRequest = null;

        TaskError requestError = request.getError();
        if (requestError != null) {
            Log.e("operaiton", requestError.toString());
            showToast("网络不给力");
            return;
        }

        SendVerificationCodeRequest response = (SendVerificationCodeRequest) request.getParser();
        TaskError taskError = response.getError();
        if (taskError != null) {
            Log.e("operaiton", taskError.toString());
            showToast("验证码发送失败，" + taskError.getMessage());
            return;
        }
        showToast("验证码已发送到手机");
    }

    /**
     * Without a saved mobile, the user goes to ActivityBindingTel with the content and ifRecord
     * true; with one, the content opens in the player at index 0 with favorites enabled and
     * ifRecord true.
     */
    void navigateAfterLogin() {
        String mobile = AccountManager.getInstance().getUserMobile();
        if (mobile == null || mobile.isEmpty()) {
            Intent intent = new Intent(this, ActivityBindingTel.class);
            intent.putExtra("content", loginContent);
            intent.putExtra("ifRecord", true);
            startActivity(intent);
        } else {
            LaunchOptions options = new LaunchOptions();
            options.disableFavorite = false;
            options.index = 0;
            options.ifRecord = true;
            ContentLauncher.launchPlayer(this, loginContent, options);
        }
    }

    /**
     * Unlike the password path, only the loader's own error is checked, and its message follows
     * the login-failed prefix. The weak-password decision comes from the loader's isWeakPassword
     * flag rather than a local strength check.
     */
    void onCaptchaLoginResult(SmsCodeLoginTask loader) {
        pendingRequest = null;
        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }

        TaskError requestError = loader.getError();
        if (requestError != null) {
            Log.e("operaiton", requestError.toString());
            showToast("登录失败，" + requestError.getMessage());
            return;
        }

        // Cache user profile
        AccountManager manager = AccountManager.getInstance();
        manager.setUid(loader.userId);
        manager.setToken(loader.token);
        manager.setUserMobile(loader.userMobile);
        manager.setAccount(loader.userName);
        manager.login();

        // A weak password sends the user to ActivitySetPasswordForce with the mobile as "tel", and
        // onlineFlag is then ignored.
        if (loader.isWeakPassword) {
            manager.setWeakPwdUpdate(true);
            Intent intent = new Intent(ActivityLogin.this, ActivitySetPasswordForce.class);
            intent.putExtra("tel", loader.userMobile);
            startActivity(intent);
        } else if (onlineFlag) {
            navigateAfterLogin();
        }

        setResult(RESULT_OK, new Intent());
        finish();
    }
}
