package com.pc.im.sdk.utils;

import android.text.TextUtils;

public class MimeType {

    /** True for a content:// URI (a MediaStore picture) rather than a file path. */
    public static boolean isContent(String path) {
        return !TextUtils.isEmpty(path) && path.startsWith("content://");
    }
}
