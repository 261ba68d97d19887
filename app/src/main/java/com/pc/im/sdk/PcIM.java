/*
 * Provides the IM SDK's process-wide entry point through a holder-based singleton. setIMConfig
 * records the Application and creates a Handler, copies the config into public static fields, then
 * initializes IMMgr with the config's network listener. runAsync, runAsyncDelay and removeAsync
 * use that handler, so setIMConfig must have been called first or gMainHandler is still null.
 */
package com.pc.im.sdk;

import android.app.Application;
import android.os.Handler;

import com.pc.im.sdk.helper.IMMgr;

public class PcIM {
    public static Application mContext;
    public static Handler gMainHandler ;
    public static String sAppKey;
    public static int sSenderBubbleResId;
    public static int sReceiveBubbleResId;
    public static boolean sEnableLog;

    private PcIM() {

    }

    public static PcIM getInstance() {
        return PcIMHolder.sInstance;
    }

    private void onCreate(Application application) {
        mContext = application;
        // A no-argument Handler binds to the calling thread's Looper, so posted runnables run on
        // whichever thread called setIMConfig.
        gMainHandler = new Handler();
    }

    public static void runAsync(Runnable runnable) {
        gMainHandler.post(runnable);
    }

    public static void runAsyncDelay(Runnable runnable, long delay) {
        gMainHandler.postDelayed(runnable, delay);
    }

    public static void removeAsync(Runnable runnable) {
        gMainHandler.removeCallbacks(runnable);
    }

    public void setIMConfig(IMConfig config, Application application) {
        // onCreate runs before the null check, so the application and handler are stored even when
        // a null config then throws.
        onCreate(application);
        if (config == null) {
            throw new NullPointerException("IMConfig is null");
        }
        initValue(config);
        IMMgr.getInstance().init(config.getNetListener());
    }

    private void initValue(IMConfig config) {
        // A zero bubble id leaves the earlier static value in place. For example, a later config
        // with senderBubble 0 keeps a resource id set by a previous call.
        if (config.getSenderBubble() != 0) {
            sSenderBubbleResId = config.getSenderBubble();
        }
        if (config.getReceiveBubble() != 0) {
            sReceiveBubbleResId = config.getReceiveBubble();
        }
        sAppKey = config.getAppKey();
        sEnableLog = config.isEnableLog();
    }

    /**
     * The instance is created when getInstance first touches this class, and JVM class
     * initialization makes that creation happen once.
     */
    private static class PcIMHolder {
        public static PcIM sInstance = new PcIM();
    }
}
