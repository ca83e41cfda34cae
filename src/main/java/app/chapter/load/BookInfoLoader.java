/*
 * Sends one authorization request for a resource and reports the returned authResult as
 * remoteVersion. run builds an AuthResourceRequest from the input fields and sends it through
 * ErrorAwareRequest. BookInfoHandler routes the finished request to onBookInfoResult, which
 * records either an error or remoteVersion and then finishes the task.
 */
package app.chapter.load;

import app.http.RequestTask;
import app.http.Task;
import app.util.Md5Utils;
import cn.dalvotro.business.parser.ApiRequest;
import cn.dalvotro.business.parser.AuthResourceRequest;

/**
 * 书籍信息加载器
 */
public class BookInfoLoader extends Task {
    // 输入参数
    public long productKey;
    // 与密钥拼接后做 MD5 的前缀
    public String keyPrefix;
    public int pageCount;

    // 输出
    public long remoteVersion;

    RequestTask pendingRequest;

    private void startBookInfo() {
        requestBookInfo();
    }

    @Override
    public void run() {
        startBookInfo();
    }

    void requestBookInfo() {
        AuthResourceRequest request = new AuthResourceRequest();
        request.resourceId = productKey;
        // The password is the MD5 of keyPrefix, an underscore and the shared secret key; with
        // keyPrefix "p1" the hashed input is "p1_" followed by the secret.
        request.password = Md5Utils.md5String(
                keyPrefix + "_" + ApiRequest.getSecretKey());
        request.authType = pageCount;

        ErrorAwareRequest task = new ErrorAwareRequest();
        task.setParser(request);
        task.setListener(new BookInfoHandler(this));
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

    // ═══ 书籍信息加载回调 ══════════════════════════════════════════════
    void onBookInfoResult(RequestTask request) {
        // Transport errors are checked before the parser's error, and either failure leaves
        // remoteVersion unchanged.
        if (request.getError() != null) {
            setError(request.getError());
            finish();
            return;
        }

        AuthResourceRequest response = (AuthResourceRequest) request.getParser();
        if (response.getError() != null) {
            setError(response.getError());
            finish();
            return;
        }

        remoteVersion = response.authResult;
        finish();
    }
}
