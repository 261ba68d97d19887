/*
 * Routes messages from page JavaScript to registered JsHandler objects and tracks the one WebView
 * and UIOption those handlers act on. init exposes this object to the page as pcBabbyFramework.
 * Its postMessage parses the JSON, picks a handler by the action field and runs it on the UI
 * thread, sending any non-null result back through that handler's callback. updateLastWebView and
 * updateLastUiOption replace the current targets, and clear drops them so later replies are
 * skipped.
 */
package cn.com.fentara.magazine.common.web;

import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import cn.com.fentara.magazine.common.utils.ThreadPoolManager;
import cn.com.fentara.magazine.common.web.handler.DefaultHandler;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class WebViewInjector {

    private final Map<String, JsHandler> sHandlerMap = new HashMap<>(10);
    private final JsHandler sDefaultHandler = new DefaultHandler();
    private WebView mWebView;
    private UIOption mUIOption;

    private WebViewInjector() {
    }

    public static WebViewInjector getInstance() {
        return SingletonHolder.instance;
    }

    public void addHandler(JsHandler handler) {
        sHandlerMap.put(handler.action(), handler);
    }

    public <T extends JsHandler> T getHandler(String action) {
        // Unchecked cast: a type mismatch fails with ClassCastException where the result is
        // assigned; unknown actions return null.
        return (T) sHandlerMap.get(action);
    }

    public WebView getWebView() {
        return mWebView;
    }

    public void updateLastUiOption(UIOption option) {
        this.mUIOption = option;
    }

    public void updateLastWebView(WebView webView) {
        this.mWebView = webView;
    }

    public UIOption getUIOption() {
        return mUIOption;
    }

    public void clear() {
        mWebView = null;
        mUIOption = null;
    }

    public void init(WebView webView) {
        webView.addJavascriptInterface(this, "pcBabbyFramework");
    }

    @JavascriptInterface
    public void postMessage(String jsonString) {
        try {
            // Malformed JSON throws here and the message is dropped by the catch below.
            JSONObject fromJs = new JSONObject(jsonString);
            String action = fromJs.optString(JsHandler.sKeyAction);
            // A missing action reads as an empty string; any unregistered name goes to
            // DefaultHandler.
            JsHandler handler = sHandlerMap.get(action) == null ? sDefaultHandler : sHandlerMap.get(action);
            ThreadPoolManager.getInstance().runInUIThread(new Runnable() {
                @Override
                public void run() {
                    JSONObject object = handler.handleJs(fromJs);
                    if (object != null) {
                        String callback = fromJs.optString(JsHandler.sKeyCallback);
                        handler.invokeCallback(callback, object);
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static class SingletonHolder {
        private final static WebViewInjector instance = new WebViewInjector();
    }
}
