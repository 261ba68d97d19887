/*
 * Exposes app, user, device and network facts to page JavaScript through JavascriptInterface
 * methods. Layout values and the entry page come from an optional PCHouseJSAction set after
 * construction. Until setJsAction is called, those methods fall back to 0 or an empty string. The
 * Context is used only for the two network checks.
 */
package cn.com.fentara.magazine.common.web;

import android.content.Context;
import android.os.Build;
import android.webkit.JavascriptInterface;

import cn.com.fentara.magazine.common.Constants;
import cn.com.fentara.magazine.common.manager.UserManager;
import cn.com.fentara.magezine.util.NetworkUtil;

public class PCHouseWebViewJavaScriptInterface {

    private final Context mContext;
    private PCHouseJSAction jsAction;


    public PCHouseWebViewJavaScriptInterface(Context mContext) {
        this.mContext = mContext;
    }

    public void setJsAction(PCHouseJSAction jsAction) {
        this.jsAction = jsAction;
    }

    @JavascriptInterface
    public String appVer() {
        // Reports the numeric version code, not the version name; versionNumber returns the same
        // value.
        return String.valueOf(Constants.Companion.getVersionCode());
    }

    @JavascriptInterface
    public String versionNumber() {
        return String.valueOf(Constants.Companion.getVersionCode());
    }

    @JavascriptInterface
    public boolean login() {
        return UserManager.Companion.isLogin();
    }

    @JavascriptInterface
    public String uid() {
        return UserManager.Companion.getUserId();
    }

    @JavascriptInterface
    public String appId() {
        return Constants.Companion.getPackageName();
    }

    @JavascriptInterface
    public String sdkVer() {
        return String.valueOf(Build.VERSION.SDK_INT);
    }

    @JavascriptInterface
    public String systemVer() {
        return Build.VERSION.RELEASE;
    }

    @JavascriptInterface
    public int sysBarHeight() {
        // Bridge methods run off the UI thread, so the field is read once into a local to keep the
        // null check and the call on the same object.
        PCHouseJSAction jsAction = this.jsAction;
        if (jsAction != null) {
            return jsAction.statusBarHeight();
        }
        return 0;
    }

    @JavascriptInterface
    public int safeAreaInsetsBottom() {
        PCHouseJSAction jsAction = this.jsAction;
        if (jsAction != null) {
            return jsAction.bottomSafeArea();
        }
        return 0;
    }

    @JavascriptInterface
    public float webViewBarHeight() {
        PCHouseJSAction jsAction = this.jsAction;
        if (jsAction != null) {
            return jsAction.webViewBarHeight();
        }
        return 0;
    }

    @JavascriptInterface
    public boolean isWiFiNetwork() {
        return NetworkUtil.isWifiAvailable(mContext);
    }

    @JavascriptInterface
    public boolean isNetworkAvailable() {
        return NetworkUtil.isNetworkAvailable(mContext);
    }

    @JavascriptInterface
    public int getAppEnv() {
        // 1 when Constants reports debug, otherwise 0.
        return Constants.Companion.isDebug() ? 1 : 0;
    }

    @JavascriptInterface
    public String pageEntryfrom() {
        PCHouseJSAction jsAction = this.jsAction;
        if (jsAction != null) {
            return jsAction.pageFrom();
        }
        return "";
    }

    @JavascriptInterface
    public String PCJSKitVersion() {
        // A fixed string, independent of the app's own version.
        return "1.0";
    }

    @JavascriptInterface
    public boolean isInApp() {
        return true;
    }


    @JavascriptInterface
    public String platform() {
        return "Android";
    }
}
