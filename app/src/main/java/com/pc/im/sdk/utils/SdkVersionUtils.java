package com.pc.im.sdk.utils;

import android.os.Build;

public class SdkVersionUtils {

    /** Android 10 (Q) or later: camera pictures go to MediaStore rather than to a file. */
    public static boolean checkedAndroid_Q() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q;
    }
}
