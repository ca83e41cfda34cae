/*
 * Writes the value returned by an evaluated script to the Android error log under a fixed tag; the
 * WebView delivers that value as a JSON-encoded string.
 */
package cn.dalvotro.ngonlineapp.ui.course;

import android.util.Log;

/**
 * InjectScriptWebViewClient 中 JS 执行结果的回调。
 * 记录 JavaScript 的返回值。
 */
class JsResultLogger implements android.webkit.ValueCallback<String> {
    private final InjectScriptWebViewClient injector;

    JsResultLogger(InjectScriptWebViewClient injector) {
        this.injector = injector;
    }

    @Override
    public void onReceiveValue(String value) {
        Log.e("返回值：", value);
    }
}
