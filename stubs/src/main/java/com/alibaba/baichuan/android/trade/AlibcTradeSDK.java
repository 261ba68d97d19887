// Stand-in for Alibaba Baichuan's com.alibaba.baichuan.android.trade.AlibcTradeSDK. Initialising
// the trade SDK is local work (no server is asked), so it succeeds for an application on the main
// thread, and fails without one. Opening Taobao or Tmall pages is done by the app's own helper.
package com.alibaba.baichuan.android.trade;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;

import com.alibaba.baichuan.android.trade.callback.AlibcTradeInitCallback;

public class AlibcTradeSDK {
    private static boolean syncForTaoke = true;

    public static void asyncInit(final Application application, final AlibcTradeInitCallback callback) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (application == null) {
                callback.onFailure(-1, "no application to initialise with");
                return;
            }
            callback.onSuccess();
        });
    }

    public static void setSyncForTaoke(boolean sync) {
        syncForTaoke = sync;
    }
}
