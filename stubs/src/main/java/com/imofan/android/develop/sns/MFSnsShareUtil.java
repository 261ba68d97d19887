// Stand-in for the Mofang SNS share helper (com.imofan.android.develop.sns.MFSnsShareUtil): keeps
// the picture the next share goes with.
package com.imofan.android.develop.sns;

import android.app.Activity;

public class MFSnsShareUtil {
    private static String image;

    public static String getImage() {
        return image;
    }

    public static void setImage(Activity activity, String imageUrl) {
        image = imageUrl;
    }
}
