/*
 * Confirm button of the download dialog: it passes the chosen ContentInfo to
 * ServiceInterface.startTask with the activity as context, then finishes the activity.
 */
package cn.com.albeza.ui;

import android.content.DialogInterface;

import cn.com.albeza.content.ContentInfo;
import cn.com.albeza.service.ServiceInterface;

/**
 * The user agreed to the download: it starts and the activity closes.
 */
class PositiveClickListener implements DialogInterface.OnClickListener {
    private final AlbezaActivity activity;
    private final ContentInfo content;

    PositiveClickListener(AlbezaActivity activity, ContentInfo content) {
        this.activity = activity;
        this.content = content;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The dialog and which arguments are ignored, so any click routed to this listener starts
        // the task.
        ServiceInterface.startTask(activity, content);
        activity.finish();
    }
}
