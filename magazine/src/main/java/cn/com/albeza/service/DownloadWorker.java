package cn.com.albeza.service;

import android.os.Bundle;
import android.os.Environment;
import android.os.Message;
import android.os.SystemClock;

import cn.com.albeza.api.ApiLauncher;
import cn.com.albeza.download.ContentInfo;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Fetches a push download on the calling (worker) thread, going on from the bytes the cache bundle
 * holds for it and trying once more after retryDelay when the network fails; then tells the
 * callback how it ended: DONE, NETWORK_FAILED or STORAGE_FAILED.
 */
class DownloadWorker {
    static final int DONE = 0;
    static final int NETWORK_FAILED = 2;
    static final int STORAGE_FAILED = 3;

    DownloadWorker(AlbezaDownload download, ContentInfo task, Bundle cache, CompletionCallback callback, int retryDelay) {
        int status = fetch(download, task, cache);
        if (isRetryable(status)) {
            SystemClock.sleep(retryDelay);
            status = fetch(download, task, cache);
        }
        callback.onComplete(task, status);
    }

    static boolean isRetryable(int status) {
        return status == NETWORK_FAILED;
    }

    private static int fetch(AlbezaDownload download, ContentInfo task, Bundle cache) {
        File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS),
                "albeza/" + task.id + (task.isApk() ? ".apk" : ""));
        file.getParentFile().mkdirs();
        long done = file.exists() ? cache.getLong(task.id, 0) : 0;
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(task.url).openConnection();
            if (done > 0) {
                connection.setRequestProperty("Range", "bytes=" + done + "-");
            }
            boolean append = connection.getResponseCode() == HttpURLConnection.HTTP_PARTIAL;
            if (connection.getResponseCode() / 100 != 2) {
                return NETWORK_FAILED;
            }
            done = append ? done : 0;
            long size = done + connection.getContentLength();
            InputStream in = connection.getInputStream();
            FileOutputStream out;
            try {
                out = new FileOutputStream(file, append);
            } catch (IOException e) {
                return STORAGE_FAILED;
            }
            try {
                byte[] buffer = new byte[16 * 1024];
                int n;
                long lastReport = 0;
                while ((n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                    done += n;
                    cache.putLong(task.id, done);
                    if (done - lastReport > size / 20) {
                        lastReport = done;
                        Message msg = download.uiHandler.obtainMessage(0, ApiLauncher.getNotifyId(task.id, 1), 0, task);
                        msg.getData().putLong("done", done);
                        msg.getData().putLong("size", size);
                        msg.sendToTarget();
                    }
                }
            } finally {
                out.close();
                in.close();
            }
            task.filePath = file.getAbsolutePath();
            cache.remove(task.id);
            return DONE;
        } catch (IOException e) {
            return NETWORK_FAILED;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
