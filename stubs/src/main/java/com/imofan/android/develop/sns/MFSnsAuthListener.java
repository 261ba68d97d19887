// Stand-in for the Mofang SNS sign-in callback (com.imofan.android.develop.sns.MFSnsAuthListener):
// a failed sign-in is shown to the user as a toast unless the listener handles it.
package com.imofan.android.develop.sns;

import android.content.Context;
import android.widget.Toast;

public abstract class MFSnsAuthListener {
    public abstract void onSucceeded(Context context, MFSnsUser user);

    public void onFailed(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }
}
