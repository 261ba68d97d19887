/*
 * Replaces the client of the React Native web view with JSWebClient, which hands link navigation
 * over to JavaScript. createViewInstance keeps the ThemedReactContext so the client can reach the
 * device event emitter later. When a link is followed, the client emits a "pcwebview" event
 * carrying the target URL and the URL of the last page that started loading, and keeps the WebView
 * from loading it itself.
 */
package cn.com.fentara.magazine.reactnative;

import android.graphics.Bitmap;
import android.net.http.SslError;
import android.util.Log;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;

import com.facebook.react.bridge.WritableMap;
import com.facebook.react.bridge.WritableNativeMap;
import com.facebook.react.modules.core.DeviceEventManagerModule;
import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.views.webview.ReactWebViewManager;

public class JSWebView extends ReactWebViewManager {
    /**
     * Context of the most recently created view; every client of this manager reads this one
     * field, so with several views events go through the latest context.
     */
    ThemedReactContext reactContext;
    @Override
    protected WebView createViewInstance(ThemedReactContext reactContext) {
        this.reactContext = reactContext;
        WebView webView = super.createViewInstance(reactContext);
        return webView;
    }

    @Override
    protected void addEventEmitters(ThemedReactContext reactContext, WebView view) {
        // super.addEventEmitters is not called, so only this client is installed; it relies on
        // reactContext already being set by createViewInstance.
        view.setWebViewClient(new JSWebClient());
    }

    class JSWebClient extends ReactWebViewManager.ReactWebViewClient{

        /**
         * URL from the latest onPageStarted, sent as originalUrl; null until a page has started.
         */
        private String mOriginalUrl;

        @Override
        public void onPageStarted(WebView webView, String s, Bitmap bitmap) {
            super.onPageStarted(webView,s,bitmap);
            Log.e("JSWebClient","  onPageStarted url="+s);
            mOriginalUrl = s;
        }

        @Override
        public void onPageFinished( WebView webView, String s)
        {
            super.onPageFinished(webView,s);
            Log.e("JSWebClient","onPageFinished");
        }

        @Override
        public void onReceivedError(WebView webView, int i, String s, String s1) {
            super.onReceivedError(webView, i, s, s1);
            Log.e("JSWebClient","onReceivedError");
        }

        @Override
        public void onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler, SslError sslError) {
            super.onReceivedSslError(webView, sslErrorHandler,sslError);
            Log.e("JSWebClient","onReceivedSslError");
        }

        @Override
        public void onReceivedHttpError(WebView webView, WebResourceRequest webResourceRequest, WebResourceResponse webResourceResponse) {
            super.onReceivedHttpError(webView, webResourceRequest, webResourceResponse);
            Log.e("JSWebClient","onReceivedHttpError");
        }

        @Override
        public void onReceivedError(WebView webView, WebResourceRequest webResourceRequest, WebResourceError webResourceError) {
            super.onReceivedError(webView, webResourceRequest, webResourceError);
            Log.e("JSWebClient","onReceivedError");
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            Log.e("JSWebClient",mOriginalUrl+"   "+ "\n" + url);
            WritableMap map = new WritableNativeMap();
            map.putString("url",url);
            map.putString("originalUrl",mOriginalUrl);

            // URLs starting with "http" (https included) and the housemagazine and pcaction
            // schemes emit the same event; any other scheme is dropped without one.
            if(url.startsWith("http"))
            {
                reactContext.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class)
                        .emit("pcwebview",map);
            }



            if(url.startsWith("housemagazine")||url.startsWith("pcaction"))
            {
                reactContext.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class)
                        .emit("pcwebview",map);
            }
            // Returning true for every URL stops the WebView from navigating, leaving loading to
            // the JavaScript listener.
            return true;
        }
    }
}
