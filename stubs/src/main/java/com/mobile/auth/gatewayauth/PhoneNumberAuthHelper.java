// Stand-in for the carrier one-key login SDK (com.mobile.auth.gatewayauth.PhoneNumberAuthHelper).
// The carrier's gateway cannot be reached here, so the environment check and every login-token
// request answer, on the main thread, that the service is unavailable; the app then takes its own
// SMS or password login.
package com.mobile.auth.gatewayauth;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONException;
import org.json.JSONObject;

public class PhoneNumberAuthHelper {

    private static PhoneNumberAuthHelper instance;

    private TokenResultListener listener;
    private String authSdkInfo;

    private PhoneNumberAuthHelper() {}

    public static synchronized PhoneNumberAuthHelper getInstance(Context context, TokenResultListener listener) {
        if (instance == null) instance = new PhoneNumberAuthHelper();
        instance.listener = listener;
        return instance;
    }

    public void setAuthListener(TokenResultListener listener) {
        this.listener = listener;
    }

    public void setAuthSDKInfo(String info) {
        authSdkInfo = info;
    }

    /** Closes the SDK's login page; this stand-in never shows one. */
    public void quitLoginPage() {
        listener = null;
    }

    public void checkEnvAvailable(int type) {
        answerUnavailable();
    }

    public void getLoginToken(Context context, int timeout) {
        answerUnavailable();
    }

    private void answerUnavailable() {
        final TokenResultListener target = listener;
        if (target == null) return;
        final String ret;
        try {
            ret = new JSONObject().put("code", ResultCode.CODE_ERROR_ENV_CHECK_FAIL)
                    .put("msg", "one-key login is not available on this device").toString();
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        new Handler(Looper.getMainLooper()).post(() -> target.onTokenFailed(ret));
    }
}
