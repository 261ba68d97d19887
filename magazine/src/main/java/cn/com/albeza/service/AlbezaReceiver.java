/*
 * Installs the apk of a finished download when its notification broadcast arrives, reading the
 * task from the extra named by AlbezaDownload.strings[0].
 */
package cn.com.albeza.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import cn.com.albeza.download.ContentInfo;
import cn.com.albeza.util.DownloadIntents;

/**
 * Taps on a finished app download's notification: installs the apk.
 */
public class AlbezaReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        ContentInfo task = (ContentInfo) intent.getSerializableExtra(AlbezaDownload.strings[0]);
        // A missing task, or one with no file path, is ignored and nothing is installed.
        if (task != null && task.getFilePath() != null) {
            DownloadIntents.installApk(context, task.getFilePath());
        }
    }
}
