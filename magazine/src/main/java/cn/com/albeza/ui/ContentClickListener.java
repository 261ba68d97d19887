/*
 * Handles the button of a rich content. It reports event 1002 for the activity's appId, opens the
 * page url with an ACTION_VIEW intent when there is one, and finishes the activity in every case.
 */
package cn.com.albeza.ui;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import cn.com.albeza.content.RichContentInfo;
import cn.com.albeza.service.ServiceInterface;

/**
 * The button of a rich content opens its page in the browser; reported as clicked.
 */
class ContentClickListener implements View.OnClickListener {
    private final AlbezaActivity activity;
    private final RichContentInfo info;

    ContentClickListener(AlbezaActivity activity, RichContentInfo info) {
        this.activity = activity;
        this.info = info;
    }

    @Override
    public void onClick(View v) {
        ServiceInterface.notifyEvent(activity.appId, 1002, activity);
        // A null url skips the browser, but the click is still reported and the activity still
        // closes.
        if (info.page.url != null) {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(info.page.url)));
        }
        activity.finish();
    }
}
