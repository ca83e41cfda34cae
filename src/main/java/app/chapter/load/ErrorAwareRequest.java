/*
 * Request task whose finish inspects the parser's error before completing and triggers account
 * logout handling for certain server error codes. Every path still calls super.finish exactly
 * once.
 */
package app.chapter.load;

import app.http.ErrorDomain;
import app.http.RequestTask;
import app.http.TaskError;
import app.http.TaskParser;
import app.account.AccountManager;

/**
 * 错误感知请求
 * 解析器返回服务端错误时:
 *     code 1004 → AccountManager.completeLogout()
 *     code 1005/1006 → AccountManager.logoutLater()
 */
public class ErrorAwareRequest extends RequestTask {
    @Override
    public void finish() {
        // An error already set on the task itself skips the parser check and any logout handling.
        if (error != null) {
            // 已有错误 — 直接结束
            super.finish();
            return;
        }

        // 从解析器检查错误
        TaskParser parser = getParser();
        if (parser.getError() == null) {
            // 无错误 — 正常完成
            super.finish();
            return;
        }

        // 检查是否为账号相关错误
        TaskError error = parser.getError();
        if (error.getDomain() == ErrorDomain.Server) {
            switch (error.getCode()) {
                case 1004:
                    AccountManager.getInstance().completeLogout();
                    break;
                case 1005:
                case 1006:
                    AccountManager.getInstance().logoutLater();
                    break;
            }
        }

        super.finish();
    }
}
