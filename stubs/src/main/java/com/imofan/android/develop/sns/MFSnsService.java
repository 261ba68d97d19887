// Stand-in for the Mofang SNS authorisation (com.imofan.android.develop.sns.MFSnsService): the
// platforms' sign-in cannot be reached here, so authorising answers that it is unavailable.
package com.imofan.android.develop.sns;

import android.app.Activity;

public class MFSnsService {
    public static void auth(Activity activity, int platform, MFSnsAuthListener listener) {
        listener.onFailed(activity, MFSnsSSOLogin.UNAVAILABLE);
    }
}
