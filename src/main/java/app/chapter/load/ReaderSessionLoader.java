package app.chapter.load;

import app.http.RequestTask;
import app.http.Task;
import cn.dalvotro.business.parser.WeakPasswordRequest;
import cn.dalvotro.business.parser.request.VerificationCodeLoginRequest;

/**
 * 阅读器会话加载器
 */
public class ReaderSessionLoader extends Task {
    // 输入: Token
    public String token;
    // 输入: Book ID
    public String bookId;

    // 会话信息: User ID
    public String userId;
    // 会话信息: Device ID
    public String deviceId;
    // 会话信息: Session ID
    public String sessionId;
    // 会话信息: Extra Info
    public String extraInfo;

    // 第二步请求的结果
    public boolean finished;

    RequestTask pendingRequest;

    /**
     * Step one's result copies the session fields and then starts step two. The field is cleared
     * again here so the guard in requestSessionStart lets step two through.
     */
    void onSessionInfo(RequestTask request) {
        pendingRequest = null;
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

        // Mapping: userId as is, token5 to deviceId, userMobile to sessionId, userName to
        // extraInfo.
        userId = resp.userId;
        deviceId = resp.token5;
        sessionId = resp.userMobile;
        extraInfo = resp.userName;

        requestSessionStart();
    }

    @Override
    public void run() {
        requestSessionInfo();
    }

    void requestSessionStart() {
        // At most one request is in flight; a call while one is pending does nothing.
        if (pendingRequest != null) {
            return;
        }

        WeakPasswordRequest request = new WeakPasswordRequest();
        String previous = userId;
        String current = deviceId;
        // userId goes out as originalPassword and deviceId as currentPassword.
        request.originalPassword = previous;
        request.currentPassword = current;

        // A plain RequestTask, so the account handling in ErrorAwareRequest does not apply to
        // either step.
        RequestTask task = new RequestTask();
        task.setParser(request);
        task.setListener(new ReaderSessionStartHandler(this));
        task.run();
        pendingRequest = task;
    }

    void requestSessionInfo() {
        if (pendingRequest != null) {
            return;
        }

        VerificationCodeLoginRequest request = new VerificationCodeLoginRequest();
        // bookId is sent as userMobile and token as verificationCode.
        request.userMobile = bookId;
        request.verificationCode = token;

        RequestTask task = new RequestTask();
        task.setParser(request);
        task.setListener(new ReaderSessionResumeHandler(this));
        task.run();
        pendingRequest = task;
    }

    @Override
    public void cancel() {
        super.cancel();
        RequestTask request = pendingRequest;
        if (request != null) {
            request.cancel();
            pendingRequest = null;
        }
    }

    void onSessionStarted(RequestTask request) {
        pendingRequest = null;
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

        // finished holds isWeak from step two, not whether the task has ended.
        finished = resp.isWeak;
        finish();
    }
}
