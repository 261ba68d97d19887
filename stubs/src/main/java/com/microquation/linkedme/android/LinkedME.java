// Stand-in for the LinkedME deep-link SDK (com.microquation.linkedme.android.LinkedME). There is no
// LinkedME service here: the session's deep link is the data URI of the last activity created with
// one (its query parameters become the control parameters), and setParamsCallback hands those
// parameters, or null when there are none, to the listener's dlParams on the main thread. The
// collection switches (SD card, app list, Wi-Fi BSSID, clipboard, smart session, privacy,
// immediate upload) are kept as set; nothing is collected or uploaded here.
package com.microquation.linkedme.android;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.microquation.linkedme.android.callback.LMDLResultListener;
import com.microquation.linkedme.android.util.LinkProperties;

import java.util.HashMap;

public class LinkedME {

    private static LinkedME instance;

    private final String key;
    private final Context app;
    private boolean debug;
    private boolean sdCardEnabled = true;
    private boolean appListEnabled = true;
    private boolean wifiBssidEnabled = true;
    private boolean smartSessionEnabled = true;
    private boolean immediate;
    private boolean clipboardSwitch = true;
    private boolean privacyStatus;
    private LinkProperties sessionParams;

    private LinkedME(Context context, String key) {
        this.key = key;
        app = context.getApplicationContext();
        if (app instanceof Application) {
            ((Application) app).registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
                @Override
                public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                    Uri link = activity.getIntent() == null ? null : activity.getIntent().getData();
                    if (link != null) sessionParams = paramsOf(link);
                }

                @Override
                public void onActivityStarted(Activity activity) {
                }

                @Override
                public void onActivityResumed(Activity activity) {
                }

                @Override
                public void onActivityPaused(Activity activity) {
                }

                @Override
                public void onActivityStopped(Activity activity) {
                }

                @Override
                public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
                }

                @Override
                public void onActivityDestroyed(Activity activity) {
                }
            });
        }
    }

    public static synchronized LinkedME getInstance(Context context, String key) {
        // A new application (a new process) starts a new session.
        if (instance == null || instance.app != context.getApplicationContext()) instance = new LinkedME(context, key);
        return instance;
    }

    /** The instance made by getInstance(context, key); null before it. */
    public static LinkedME getInstance() {
        return instance;
    }

    private static LinkProperties paramsOf(Uri link) {
        HashMap<String, String> params = new HashMap<>();
        if (link.isHierarchical()) {
            for (String name : link.getQueryParameterNames()) params.put(name, link.getQueryParameter(name));
        }
        return new LinkProperties(link.toString(), params);
    }

    public void setDebug() {
        debug = true;
    }

    public void disableSdCard() {
        sdCardEnabled = false;
    }

    public void disableAppList() {
        appListEnabled = false;
    }

    public void disableWifiBssid() {
        wifiBssidEnabled = false;
    }

    public void disableSmartSession() {
        smartSessionEnabled = false;
    }

    public void setImmediate(boolean immediate) {
        this.immediate = immediate;
    }

    public boolean getClipboardSwitch() {
        return clipboardSwitch;
    }

    public void setClipboardSwitch(boolean clipboardSwitch) {
        this.clipboardSwitch = clipboardSwitch;
    }

    public void setPrivacyStatus(boolean privacyStatus) {
        this.privacyStatus = privacyStatus;
    }

    /** Hands the session's deep-link parameters (null when there are none) to the listener. */
    public void setParamsCallback(final LMDLResultListener listener) {
        final LinkProperties params = sessionParams;
        new Handler(Looper.getMainLooper()).post(() -> listener.dlParams(params));
    }

    /** Forgets the session's parameters, so a link is routed once. */
    public void clearSessionParams() {
        sessionParams = null;
    }
}
