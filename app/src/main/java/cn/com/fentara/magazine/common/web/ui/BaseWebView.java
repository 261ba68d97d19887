/*
 * WebView base class that wires up the app's page clients and JS bridge when it is built, and lets
 * the host tell the page when it is shown or hidden. Every constructor ends in the three-argument
 * one. That constructor builds the bridge object and both clients, then initWebView attaches them,
 * registers the bridge as PCJSKitObj, hands the view to the WebViewInjector singleton and applies
 * the settings. Lifecycle and back-press calls from the hosting screen are forwarded either to
 * page JS functions or to the chrome client.
 */
package cn.com.fentara.magazine.common.web.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.CookieManager;
import android.webkit.WebSettings;
import android.webkit.WebView;

import cn.com.fentara.magazine.common.utils.LogUtils;
import cn.com.fentara.magazine.common.web.PCHouseJSAction;
import cn.com.fentara.magazine.common.web.PCHouseWebViewJavaScriptInterface;
import cn.com.fentara.magazine.common.web.WebUtilKt;
import cn.com.fentara.magazine.common.web.WebViewInjector;
import cn.com.fentara.magazine.common.web.WebViewInterface;
import cn.com.fentara.magezine.util.NetworkUtil;

import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;

public class BaseWebView extends WebView {
    private static final String TAG = "PcWebView";
    /**
     * Bridge object that page scripts reach as window.PCJSKitObj; its JS action is set later
     * through setPcHouseJsAction.
     */
    private final PCHouseWebViewJavaScriptInterface fPCHouseWebViewJavaScriptInterface;
    private final PCWebViewClient pcWebViewClient;
    private final PCWebChromeClient pcWebChromeClient;

    public BaseWebView(Context context) {
        this(context, null);
    }

    public BaseWebView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }
    public BaseWebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // The bridge and both clients must be created before initWebView, which reads all three;
        // calling it above these lines would attach null clients.
        fPCHouseWebViewJavaScriptInterface = new PCHouseWebViewJavaScriptInterface(getContext());
        pcWebViewClient = new PCWebViewClient();
        pcWebChromeClient = new PCWebChromeClient();
        initWebView();
    }

    public void setWebViewInterface(WebViewInterface webViewInterface) {
        pcWebChromeClient.setWebViewInterface(webViewInterface);
    }

    private void configureWebView() {
        setHorizontalScrollBarEnabled(false);
        setVerticalScrollBarEnabled(false);
        setScrollBarStyle(SCROLLBARS_INSIDE_OVERLAY);
        WebSettings webSettings = getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setAllowFileAccess(true);
        webSettings.setGeolocationEnabled(true);
        webSettings.setUseWideViewPort(true);
        // With multiple windows enabled, window.open calls reach the chrome client's
        // onCreateWindow instead of loading in this view.
        webSettings.setSupportMultipleWindows(true);
        webSettings.setDisplayZoomControls(false);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        // The cache mode is chosen only once, when the view is built. Online it uses normal HTTP
        // caching; offline it serves cached pages even when they are stale, and only then tries
        // the network.
        if (NetworkUtil.isNetworkAvailable(getContext())) {
            webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        } else {
            webSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        }
        webSettings.setDomStorageEnabled(true);
        webSettings.setDatabaseEnabled(true);
        webSettings.setMediaPlaybackRequiresUserGesture(false);
        if (!webSettings.getLoadsImagesAutomatically()) {
            webSettings.setLoadsImagesAutomatically(true);
        }
        webSettings.setDefaultTextEncodingName("UTF-8");
        webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        CookieManager.getInstance().setAcceptThirdPartyCookies(this, true);
        SensorsDataAPI.sharedInstance().showUpWebView(this, true,true);
    }

    private void initWebView() {
        setFocusable(true);
        setFocusableInTouchMode(true);
        setWebViewClient(pcWebViewClient);
        setWebChromeClient(pcWebChromeClient);
        WebViewInjector.getInstance().init(this);
        addJavascriptInterface(fPCHouseWebViewJavaScriptInterface, "PCJSKitObj");
        configureWebView();
    }

    public void setPcHouseJsAction(PCHouseJSAction pcHouseJSAction) {
        fPCHouseWebViewJavaScriptInterface.setJsAction(pcHouseJSAction);
    }

    public void onWebViewResume() {
        loadWebByMethod("indexonResume");
        loadWebByMethod("_webOnShow");
    }
    public void onWebViewPause() {
        loadWebByMethod("_webOnHide");
    }
    /**
     * Shorthand that calls the page function with null params.
     */
    public void loadWebByMethod(String method){
        loadWebByMethod(method, null);
    }
    public void loadWebByMethod(String methodName, String params) {
        WebUtilKt.loadWebByMethod(this, methodName, params);
    }

    /**
     * The result comes straight from the chrome client; the view adds no logic of its own.
     */
    public boolean onBackPressed() {
        return pcWebChromeClient.onBackPressed();
    }

    /**
     * Only this one-argument overload is logged; loadUrl with extra headers skips the log.
     */
    @Override
    public void loadUrl(String url) {
        LogUtils.d(TAG, "LoadUrl:" + url);
        super.loadUrl(url);
    }
}
