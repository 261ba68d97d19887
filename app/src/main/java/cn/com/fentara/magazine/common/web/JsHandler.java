/*
 * Base class for each native action a web page can request over the JavaScript bridge. handleJs
 * records the incoming message under its callback name, then delegates to the subclass's
 * onHandleJs with the current WebView and the message's data object. A reply sent through
 * invokeCallback or evaluateJavascript reuses that recorded message to echo id and action. It then
 * runs a script in the WebView registered with WebViewInjector, on the UI thread, that resolves
 * the dotted callback path from window and calls it.
 */
package cn.com.fentara.magazine.common.web;

import android.os.Looper;
import android.webkit.ValueCallback;
import android.webkit.WebView;

import cn.com.fentara.magazine.common.Constants;
import cn.com.fentara.magazine.common.utils.LogUtils;
import cn.com.fentara.magazine.common.utils.ThreadPoolManager;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public abstract class JsHandler {

    public final static String sKeyAction = "action";
    public final static String sKeyData = "data";
    public final static String sKeyId = "id";
    public final static String sKeyCallback = "callback";
    public final static String sKeyVersion = "App_Version";
    public final static String sKeyPlatform = "platform";
    /**
     * Written by handleJs and read by reply calls that may run on other threads, hence the
     * synchronized wrapper; entries are only added or overwritten, so a reused callback name
     * replaces the earlier message.
     */
    private final Map<String, JSONObject> fromJsMap = Collections.synchronizedMap(new HashMap<>());


    public final JSONObject handleJs(JSONObject fromJs) {
        JSONObject data = fromJs.optJSONObject(sKeyData);
        // optString gives an empty string when callback is absent; that entry is stored, but
        // replies to an empty name are skipped.
        String callback = fromJs.optString(sKeyCallback);
        fromJsMap.put(callback, fromJs);
        JSONObject result = onHandleJs(getCurrWebView(), data, callback);
        if (result != null) {
            LogUtils.Companion.d("PCJS",result.toString());
        }
        return result;
    }

    protected abstract JSONObject onHandleJs(WebView webView, JSONObject data, String callback);

    /**
     * Returns the WebView last passed to WebViewInjector.updateLastWebView, or null after clear.
     */
    protected WebView getCurrWebView() {
        WebView webView = WebViewInjector.getInstance().getWebView();
        if (webView!=null){
            LogUtils.Companion.d("PCWEBVIEW","GET"+webView.hashCode());
        }
        return webView;
    }

    public UIOption getCurrUIOption() {
        return WebViewInjector.getInstance().getUIOption();
    }

    public abstract String action();

    private static String buildCallbackScript(String callback, JSONObject toJs) {
        // For callback "a.b.fn" the loop moves through window.a and window.a.b to fn, leaving t as
        // window.a.b, so fn runs with this bound to its owner and the JSON as its only argument;
        // quote keeps the name a single string literal.
        return "javascript:(function(){var p=" + JSONObject.quote(callback)
                + ".split('.'),t=window,f=window;for(var i=0;i<p.length;i++){t=f;f=f[p[i]];}"
                + "return f.call(t," + toJs.toString() + ");})()";
    }

    public void invokeCallback(String callback, JSONObject toJs) {
        try {
            if (callback == null || callback.isEmpty()) {
                return;
            }
            // With no recorded message, toJs is sent without id, action, version or platform.
            JSONObject cached = fromJsMap.get(callback);
            if (cached != null) {
                toJs.put(sKeyId, cached.optString(sKeyId));
                toJs.put(sKeyAction, cached.optString(sKeyAction));
                toJs.put(sKeyVersion, Constants.Companion.getVersionName());
                toJs.put(sKeyPlatform, "Android");
            }
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        String cbStr = buildCallbackScript(callback, toJs);
        WebView currWebView = getCurrWebView();
        if (currWebView == null) return;
        // WebView methods must be called on the UI thread, so calls from other threads are posted
        // there.
        boolean isMain = Looper.myLooper() == Looper.getMainLooper();
        if (!isMain) {
            ThreadPoolManager.getInstance().runInUIThread(() -> {
                LogUtils.Companion.d("PCJS", cbStr);
                currWebView.loadUrl(cbStr);
            });
        } else {
            LogUtils.Companion.d("PCJS", cbStr);
            currWebView.loadUrl(cbStr);
        }
    }

    /**
     * Same reply path as invokeCallback, but the result of the called function is delivered to
     * valueCallback instead of being discarded.
     */
    public void evaluateJavascript(String callback, JSONObject toJs, ValueCallback<String> valueCallback) {
        try {
            if (callback == null || callback.isEmpty()) {
                return;
            }
            JSONObject cached = fromJsMap.get(callback);
            if (cached != null) {
                toJs.put(sKeyId, cached.optString(sKeyId));
                toJs.put(sKeyAction, cached.optString(sKeyAction));
                toJs.put(sKeyVersion, Constants.Companion.getVersionName());
                toJs.put(sKeyPlatform, "Android");
            }
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        String cbStr = buildCallbackScript(callback, toJs);
        WebView currWebView = getCurrWebView();
        if (currWebView == null) return;
        boolean isMain = Looper.myLooper() == Looper.getMainLooper();
        if (!isMain) {
            ThreadPoolManager.getInstance().runInUIThread(() -> currWebView.evaluateJavascript(cbStr, valueCallback));
        } else {
            currWebView.evaluateJavascript(cbStr, valueCallback);
        }
    }
}
