// Stand-in for the Mofang SNS share callback (com.imofan.android.develop.sns.MFSnsShareListener):
// each platform's success falls back to onSucceeded; the share screen's steps are logged.
package com.imofan.android.develop.sns;

import android.content.Context;
import android.util.Log;

public abstract class MFSnsShareListener {
    public abstract void onSucceeded(Context context);

    public abstract void onFailed(Context context, String result);

    public abstract void onTencentFailed(Context context, Object response);

    public void onSinaSucceeded(Context context) {
        onSucceeded(context);
    }

    public void onTencentWeiBoSucceeded(Context context) {
        onSucceeded(context);
    }

    public void onTencentQQSucceeded(Context context, Object values) {
        onSucceeded(context);
    }

    public void onTencentQzoneSucceeded(Context context) {
        onSucceeded(context);
    }

    public void onWeiXinSucceeded(Context context) {
        onSucceeded(context);
    }

    public void onWeiXinFriendsSucceeded(Context context) {
        onSucceeded(context);
    }

    public void onRenrenSucceeded(Context context) {
        onSucceeded(context);
    }

    public void onWeiXinNoSupported(Context context, boolean installed) {
        onFailed(context, "WeChat is not installed");
    }

    public void onTextSharedCopy(Context context) {
        Log.d("MFSnsShare", "text copied");
    }

    public void onWeiBoShareLoginSuccess(Context context) {
        Log.d("MFSnsShare", "weibo signed in");
    }

    public void onWeiBoShareStep(Context context) {
        Log.d("MFSnsShare", "weibo step");
    }

    public void onResume(Context context) {
        Log.d("MFSnsShare", "resume");
    }

    public void onPause(Context context) {
        Log.d("MFSnsShare", "pause");
    }

    public void onSelectedResume(Context context) {
        Log.d("MFSnsShare", "selected resume");
    }

    public void onSelectedPause(Context context) {
        Log.d("MFSnsShare", "selected pause");
    }
}
