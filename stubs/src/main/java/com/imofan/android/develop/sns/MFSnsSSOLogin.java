// Stand-in for the Mofang SNS single sign-on (com.imofan.android.develop.sns.MFSnsSSOLogin): the
// Sina, QQ and WeChat sign-in services cannot be reached here, so every sign-in answers that the
// service is unavailable, and no platform screen is opened.
package com.imofan.android.develop.sns;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

public class MFSnsSSOLogin {
    public static final String UNAVAILABLE = "第三方登录服务不可用";

    public void SSOLogin(Context context, int platform, MFSnsAuthListener listener) {
        listener.onFailed(context, UNAVAILABLE);
    }

    /** results of other screens pass by: no platform sign-in screen waits for one */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.d("MFSnsSSOLogin", "result " + requestCode + " " + resultCode);
    }
}
