// Stand-in for DSBridge (com.dsbridge, a repackaged DSBridge-Android): no registry serves it
// (JitPack only). A small working replacement: a WebView that exposes one JavaScript interface,
// "_dsbridge", whose call(method, args) is what the page's dsbridge.js invokes. It dispatches
// "namespace.method" (or "method" for objects added with a null namespace) to the
// @JavascriptInterface methods of the objects added with addJavascriptObject: a method taking
// (Object) answers at once; one taking (Object, CompletionHandler) answers through the handler,
// which evaluates the page's callback script on the main thread.
package com.dsbridge;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.Log;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import org.json.JSONException;
import org.json.JSONObject;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

/**
 * Unlike DSBridge-Android, the stub registers no built-in "_dsb" object, so page calls such as
 * "_dsb.hasNativeMethod" find no namespace and get code -1. It also has no callHandler for calling
 * the page's JavaScript from Java.
 */
public class DWebView extends WebView {
    private static final String TAG = "DWebView";
    public static final String BRIDGE_NAME = "_dsbridge";

    private final Map<String, Object> javaScriptNamespaceInterfaces = new HashMap<String, Object>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public DWebView(Context context) {
        super(context);
        init();
    }

    public DWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        super.addJavascriptInterface(new Bridge(), BRIDGE_NAME);
    }

    /** Adds an object whose @JavascriptInterface methods the page may call; null namespace = "". */
    public void addJavascriptObject(Object object, String namespace) {
        if (namespace == null) {
            namespace = "";
        }
        if (object != null) {
            javaScriptNamespaceInterfaces.put(namespace, object);
        }
    }

    private void runOnMain(Runnable r) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            r.run();
        } else {
            mainHandler.post(r);
        }
    }

    public class Bridge {

        @JavascriptInterface
        public String call(String methodName, String argStr) {
            JSONObject ret = new JSONObject();
            try {
                ret.put("code", -1);
                String namespace = "";
                int dot = methodName.lastIndexOf('.');
                if (dot >= 0) {
                    namespace = methodName.substring(0, dot);
                    methodName = methodName.substring(dot + 1);
                }
                Object target = javaScriptNamespaceInterfaces.get(namespace);
                if (target == null) {
                    Log.w(TAG, "no object for namespace '" + namespace + "'");
                    return ret.toString();
                }
                Object arg = null;
                String callback = null;
                if (argStr != null && argStr.length() > 0) {
                    JSONObject args = new JSONObject(argStr);
                    arg = args.opt("data");
                    callback = args.optString("_dscbstub", null);
                }
                Class<?> cls = target.getClass();
                Method method = find(cls, methodName, Object.class, CompletionHandler.class);
                boolean async = method != null;
                if (!async) {
                    method = find(cls, methodName, Object.class);
                }
                if (method == null) {
                    Log.w(TAG, "no @JavascriptInterface method " + methodName + " in " + cls.getName());
                    return ret.toString();
                }
                method.setAccessible(true);
                if (async) {
                    method.invoke(target, arg, new JsCallback(callback));
                    ret.put("code", 0);
                } else {
                    Object value = method.invoke(target, arg);
                    ret.put("code", 0);
                    ret.put("data", value);
                }
            } catch (Exception e) {
                Log.w(TAG, "call " + methodName + " failed", e);
            }
            return ret.toString();
        }

        private Method find(Class<?> cls, String name, Class<?>... params) {
            try {
                Method m = cls.getMethod(name, params);
                return m.isAnnotationPresent(JavascriptInterface.class) ? m : null;
            } catch (NoSuchMethodException e) {
                return null;
            }
        }
    }

    private class JsCallback implements CompletionHandler<Object> {
        private final String callback;

        JsCallback(String callback) {
            this.callback = callback;
        }

        @Override
        public void complete(Object retValue) {
            reply(retValue, true);
        }

        @Override
        public void complete() {
            reply(null, true);
        }

        @Override
        public void setProgressData(Object value) {
            reply(value, false);
        }

        private void reply(Object value, boolean done) {
            if (callback == null) {
                return;
            }
            JSONObject ret = new JSONObject();
            try {
                ret.put("code", 0);
                ret.put("data", value);
            } catch (JSONException e) {
                Log.w(TAG, "bad reply value", e);
            }
            final String script = callback + "(" + ret.toString() + ".data);"
                    + (done ? "delete window." + callback : "");
            runOnMain(new Runnable() {
                @Override
                public void run() {
                    evaluateJavascript(script, null);
                }
            });
        }
    }
}
