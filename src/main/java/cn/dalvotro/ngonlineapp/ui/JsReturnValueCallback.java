/*
 * Logs each value that the page script returns, at error level and under a fixed tag.
 */
package cn.dalvotro.ngonlineapp.ui;

import android.util.Log;

/**
 * HtmlScriptWebViewClient 中 JS 执行结果的回调，记录 JavaScript 的返回值。
 */
class JsReturnValueCallback implements android.webkit.ValueCallback<String> {
    final HtmlScriptWebViewClient client;

    JsReturnValueCallback(HtmlScriptWebViewClient client) {
        this.client = client;
    }

    @Override
    public void onReceiveValue(String value) {
        // evaluateJavascript delivers the script's result as JSON text.
        Log.e("返回值：", value);
    }
}
