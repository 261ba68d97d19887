// Stand-in for the QQ SDK (com.tencent.tauth.Tencent): QQ cannot be reached here, so a Qzone share
// is kept (getShared) and answered as done.
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class Tencent {
    private static final List<Bundle> shared = Collections.synchronizedList(new ArrayList<Bundle>());
    private final String appId;

    private Tencent(String appId) {
        this.appId = appId;
    }

    public static List<Bundle> getShared() {
        return shared;
    }

    public static Tencent createInstance(String appId, Context context) {
        return new Tencent(appId);
    }

    public void shareToQzone(Activity activity, Bundle params, IUiListener listener) {
        params.putString("appId", appId);
        shared.add(params);
        listener.onComplete(params);
    }
}
