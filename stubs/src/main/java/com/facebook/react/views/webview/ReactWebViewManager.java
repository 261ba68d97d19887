// Stand-in for React Native's web view manager (com.facebook.react.views.webview.ReactWebViewManager):
// a WebView with JavaScript on, loading its pages itself.
package com.facebook.react.views.webview;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.facebook.react.uimanager.SimpleViewManager;
import com.facebook.react.uimanager.ThemedReactContext;

public class ReactWebViewManager extends SimpleViewManager<WebView> {

    public static class ReactWebViewClient extends WebViewClient {
    }

    @Override
    public String getName() {
        return "RCTWebView";
    }

    @Override
    protected WebView createViewInstance(ThemedReactContext reactContext) {
        WebView webView = new WebView(reactContext);
        webView.getSettings().setJavaScriptEnabled(true);
        return webView;
    }

    @Override
    protected void addEventEmitters(ThemedReactContext reactContext, WebView view) {
        view.setWebViewClient(new ReactWebViewClient());
    }
}
