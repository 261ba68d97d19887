package cn.com.albeza.service;

import cn.com.albeza.download.ContentInfo;

/**
 * The end of a download: its progress notification goes, then a finished download is handled and
 * a failed one is reported.
 */
class CompletionCallback {
    private final AlbezaDownload download;
    private final boolean showLocalNotification;
    private final int notifyId;

    CompletionCallback(AlbezaDownload download, boolean showLocalNotification, int notifyId) {
        this.download = download;
        this.showLocalNotification = showLocalNotification;
        this.notifyId = notifyId;
    }

    void onComplete(ContentInfo task, int status) {
        AlbezaDownload.pendingTasks.remove(task);
        if (showLocalNotification) {
            download.notificationManager.cancel(notifyId);
        }
        if (status == DownloadWorker.DONE) {
            AlbezaDownload.onDownloadComplete(download, task);
        } else {
            AlbezaDownload.showResultNotification(download, notifyId, task, status);
        }
    }
}
