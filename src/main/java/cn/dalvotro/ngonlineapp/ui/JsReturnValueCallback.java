package cn.dalvotro.ngonlineapp.ui;

import android.util.Log;

/**
 * HtmlWebViewClient2 中 JS 执行结果的回调，记录 JavaScript 的返回值。
 */
class JsReturnValueCallback implements android.webkit.ValueCallback<String> {
    final HtmlWebViewClient2 client;

    JsReturnValueCallback(HtmlWebViewClient2 client) {
        this.client = client;
    }

    @Override
    public void onReceiveValue(String value) {
        Log.e("返回值：", value);
    }
}
