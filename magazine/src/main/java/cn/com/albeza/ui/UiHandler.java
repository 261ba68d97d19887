/*
 * Posting a message to this handler moves the setup of the content onto the main thread, whatever
 * thread sends it. Codes other than 0, 2 and 4 are dropped without effect.
 */
package cn.com.albeza.ui;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import cn.com.albeza.content.ContentView;
import cn.com.albeza.content.PageInfo;
import cn.com.albeza.service.ServiceInterface;

import java.io.File;

/**
 * Shows the activity's content once it is up: 0 a page (its local copy when there is one), 2 a
 * link, 4 a rich content.
 */
class UiHandler extends Handler {
    private final AlbezaActivity activity;

    UiHandler(AlbezaActivity activity) {
        // Bound to the main looper so handleMessage can touch views even when the message comes
        // from a worker thread.
        super(Looper.getMainLooper());
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 0:
                // Case 0 requires activity.contentInfo to be a PageInfo; any other type throws
                // ClassCastException here.
                PageInfo page = (PageInfo) activity.contentInfo;
                // The existence check uses localPath with every occurrence of
                // AlbezaActivity.strings[1] removed, while loadUrl gets localPath unchanged. A
                // null or empty localPath skips the check and the remote url is loaded.
                boolean local = !TextUtils.isEmpty(page.localPath) && new File(page.localPath.replace(AlbezaActivity.strings[1], "")).exists();
                activity.contentView = new ContentView(activity, page);
                activity.contentView.loadUrl(local ? page.localPath : page.url, true, true);
                activity.setContentView(activity.contentView);
                // The close listener is attached only after the view is on screen, and event 1000
                // is reported after that.
                activity.contentView.setOnCloseListener(new ContentCloseListener(activity));
                ServiceInterface.notifyEvent(activity.appId, 1000, activity);
                break;
            case 2:
                AlbezaActivity.showLinkContent(activity);
                break;
            case 4:
                AlbezaActivity.showRichContent(activity);
                break;
        }
    }
}
