/*
 * Logs in with a mobile number and an SMS verification code, then sends a weak-password query. run
 * sends the login request, and its handler calls onLoginResult. That method copies the session
 * fields and sends the second request, whose handler calls onWeakPasswordResult to set
 * isWeakPassword and finish. pendingRequest holds the single request in flight and also serves as
 * a guard: both request methods return silently while it is set.
 */
package app.chapter.load;

import app.http.RequestTask;
import app.http.Task;
import cn.dalvotro.business.parser.WeakPasswordRequest;
import cn.dalvotro.business.parser.request.VerificationCodeLoginRequest;

/**
 * 验证码登录, 然后查询是否弱密码
 */
public class SmsCodeLoginTask extends Task {
    // 输入: 验证码
    public String verificationCode;
    // 输入: 手机号码
    public String mobile;

    // 登录结果: User ID
    public String userId;
    // 登录结果: Token
    public String token;
    // 登录结果: 手机号码
    public String userMobile;
    // 登录结果: 用户名
    public String userName;

    // 第二步请求的结果: 是否弱密码
    public boolean isWeakPassword;

    RequestTask pendingRequest;

    /**
     * Step one's result copies the session fields and then starts step two. The field is cleared
     * again here so the guard in requestWeakPasswordCheck lets step two through.
     */
    void onLoginResult(RequestTask request) {
        pendingRequest = null;
        // Transport errors are checked before the parser's error; either one ends the task before
        // any session field is set.
        if (request.getError() != null) {
            setError(request.getError());
            finish();
            return;
        }

        VerificationCodeLoginRequest resp = (VerificationCodeLoginRequest) request.getParser();
        if (resp.getError() != null) {
            setError(resp.getError());
            finish();
            return;
        }

        userId = resp.userId;
        token = resp.token;
        userMobile = resp.userMobile;
        userName = resp.userName;

        requestWeakPasswordCheck();
    }

    @Override
    public void run() {
        requestLogin();
    }

    void requestWeakPasswordCheck() {
        if (pendingRequest != null) {
            return;
        }

        WeakPasswordRequest request = new WeakPasswordRequest();
        // userId goes out as originalPassword and token as currentPassword.
        request.originalPassword = userId;
        request.currentPassword = token;

        // A plain RequestTask is used, so the account-error logout handling of ErrorAwareRequest
        // does not run for this response.
        RequestTask task = new RequestTask();
        task.setParser(request);
        task.setListener(new WeakPasswordCheckHandler(this));
        task.run();
        pendingRequest = task;
    }

    void requestLogin() {
        // Running again while a request is still pending sends nothing new.
        if (pendingRequest != null) {
            return;
        }

        VerificationCodeLoginRequest request = new VerificationCodeLoginRequest();
        request.userMobile = mobile;
        request.verificationCode = verificationCode;

        RequestTask task = new RequestTask();
        task.setParser(request);
        task.setListener(new SmsCodeLoginHandler(this));
        task.run();
        pendingRequest = task;
    }

    @Override
    public void cancel() {
        // Cancels the task, then aborts and drops whichever of the two requests is in flight.
        super.cancel();
        RequestTask request = pendingRequest;
        if (request != null) {
            request.cancel();
            pendingRequest = null;
        }
    }

    void onWeakPasswordResult(RequestTask request) {
        pendingRequest = null;
        // A failure here still leaves userId, token, userMobile and userName from step one set,
        // while isWeakPassword keeps its default false.
        if (request.getError() != null) {
            setError(request.getError());
            finish();
            return;
        }

        WeakPasswordRequest resp = (WeakPasswordRequest) request.getParser();
        if (resp.getError() != null) {
            setError(resp.getError());
            finish();
            return;
        }

        isWeakPassword = resp.isWeak;
        finish();
    }
}
