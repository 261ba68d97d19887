// Stand-in for the Mofang SNS helpers (com.imofan.android.develop.sns.MFSnsUtil): sign-in is
// unavailable here, so no platform account is ever authorised and the platform APIs that need one
// answer with an error; share results handed back are kept.
package com.imofan.android.develop.sns;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class MFSnsUtil {
    static final String UNAVAILABLE_RESULT = "{\"ret\":-1,\"error\":\"" + MFSnsSSOLogin.UNAVAILABLE + "\"}";
    private static final List<Intent> results = Collections.synchronizedList(new ArrayList<Intent>());

    public static MFSnsUser getOpenUser(Context context, int platform) {
        return null;
    }

    public static boolean isAuthorized(Context context, int platform) {
        return getOpenUser(context, platform) != null;
    }

    /** signs the platform account out; false when none was signed in */
    public static boolean loginOut(Context context, int platform) {
        return isAuthorized(context, platform);
    }

    /** a share result the platform app sent back to the activity; kept */
    public static void doResultIntent(Activity activity, Intent intent, MFSnsShareListener listener) {
        results.add(intent);
    }

    public static String uploadWithPic(int platform, String text, String accessToken, String openId, File file) {
        return UNAVAILABLE_RESULT;
    }

    public static String uploadWithPicToTencent(String text, String accessToken, String openId, File file) {
        return UNAVAILABLE_RESULT;
    }

    public static String addShare(String title, String accessToken, String openId, String comment,
                                  String summary, String images, String url) {
        return UNAVAILABLE_RESULT;
    }
}
