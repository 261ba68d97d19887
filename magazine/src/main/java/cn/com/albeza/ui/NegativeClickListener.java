package cn.com.albeza.ui;

import android.content.DialogInterface;

import cn.com.albeza.service.ServiceInterface;

/**
 * The user declined the download: it is reported as closed and the activity closes.
 */
class NegativeClickListener implements DialogInterface.OnClickListener {
    private final AlbezaActivity activity;

    NegativeClickListener(AlbezaActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        ServiceInterface.notifyEvent(activity.appId, 1006, activity);
        activity.finish();
    }
}
