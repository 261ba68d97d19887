package cn.com.albeza.service;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import cn.com.albeza.download.ContentInfo;

/**
 * Shows a download's progress in its notification, on the main thread: obj is the task, arg1 its
 * notification id, and the data bundle's "done" and "size" the bytes so far and in all.
 */
class AlbezaDownloadMsgHandler extends Handler {
    private final AlbezaDownload download;

    AlbezaDownloadMsgHandler(AlbezaDownload download) {
        super(Looper.getMainLooper());
        this.download = download;
    }

    @Override
    public void handleMessage(Message msg) {
        download.updateNotification((ContentInfo) msg.obj, msg.arg1, msg.getData().getLong("done"), msg.getData().getLong("size"));
    }
}
