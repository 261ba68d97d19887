// Stand-in for JD Kepler's com.kepler.jd.login.KeplerApiManager. The SDK checks the app key and
// secret with JD's service, which cannot be reached here: the check is the local part (both must
// be given), then the result is answered on the main thread.
package com.kepler.jd.login;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.kepler.jd.Listener.AsyncInitListener;

public class KeplerApiManager {
    public static void asyncInitSdk(Application application, String appKey, String keySecret, String deviceId,
                                    final AsyncInitListener listener) {
        final boolean ok = application != null && !TextUtils.isEmpty(appKey) && !TextUtils.isEmpty(keySecret);
        new Handler(Looper.getMainLooper()).post(() -> {
            if (ok) listener.onSuccess();
            else listener.onFailure();
        });
    }
}
