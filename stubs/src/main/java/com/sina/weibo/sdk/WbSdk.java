// Stand-in for the Weibo SDK (com.sina.weibo.sdk.WbSdk): keeps the credentials it was installed with.
package com.sina.weibo.sdk;

import android.content.Context;

import com.sina.weibo.sdk.auth.AuthInfo;

public class WbSdk {
    private static AuthInfo authInfo;

    public static AuthInfo getAuthInfo() {
        return authInfo;
    }

    public static void install(Context context, AuthInfo info) {
        authInfo = info;
    }
}
