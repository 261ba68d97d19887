package cn.com.albeza.ui;

import android.view.View;

import cn.com.albeza.service.ServiceInterface;

/**
 * The close button of a content: reported as closed, and the activity closes.
 */
class ContentCloseListener implements View.OnClickListener {
    private final AlbezaActivity activity;

    ContentCloseListener(AlbezaActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        ServiceInterface.notifyEvent(activity.appId, 1006, activity);
        activity.finish();
    }
}
