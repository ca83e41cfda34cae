/*
 * Writes each string the WebView hands back through this ValueCallback to the error log under a
 * fixed tag.
 */
package cn.dalvotro.ngonlineapp.ui.course;

import android.util.Log;
import android.webkit.ValueCallback;

class WebViewResultLogger implements ValueCallback<String>{
    final NoticeWebViewClient host;

    WebViewResultLogger(NoticeWebViewClient host) {
        this.host = host;
    }

    @Override
    public void onReceiveValue(String value) {
        Log.e("返回值：", value);
    }
}
