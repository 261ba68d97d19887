/*
 * Runs the download manager for the magazines held in MagazineApplication.sMagazineMap and unzips
 * each finished download. onStartCommand either continues the task of every magazine whose operate
 * state is 0 or starts the task of the one url it is given. The manager reports progress through
 * onUpdate, which broadcasts the magazine and starts unzip when the task state is 5. unzip sets
 * operate state 1, extracts on a worker thread, saves state 2 or 3 in MagazineDbService, and posts
 * the result back to the main thread, where it is broadcast again.
 */
package cn.com.fentara.magazine.service;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import cn.com.fentara.magazine.MagazineApplication;
import cn.com.fentara.magazine.bean.Magazine;
import cn.com.fentara.magazine.config.Env;
import cn.com.fentara.magazine.multidownloader.DownloadManager;
import cn.com.fentara.magazine.multidownloader.DownloadTask;
import cn.com.fentara.magazine.multidownloader.IDownloadUpdate;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * Downloads and unzips the bookshelf's magazines. Type 0 goes on with the downloads that were
 * running when the process ended; type 1 starts, pauses or goes on with the magazine of "taskUrl".
 * Each change is broadcast to the bookshelf as "notifyMagazine".
 */
public class MagazineDownloadService extends Service {
    /**
     * Set true in onCreate and false in onDestroy, so it tells whether an instance of this service
     * is alive.
     */
    public static boolean isRunning;

    private DownloadManager downloadManager;
    /**
     * Bound to the main looper, so unzip results change the magazine on the main thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        isRunning = true;
        downloadManager = DownloadManager.getDownloadManager(this, "magazine", new IDownloadUpdate() {
            @Override
            public void onUpdate(DownloadTask downloadTask) {
                Magazine magazine = MagazineApplication.sMagazineMap.get(downloadTask.getUrl());
                // a task replaced by a deletion no longer belongs to the magazine
                if (magazine == null || magazine.getDownloadTask() != downloadTask || magazine.isDel()) {
                    return;
                }
                notifyMagazine(magazine);
                if (downloadTask.getTaskState() == 5) {
                    unzip(magazine);
                }
            }
        });
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent == null) {
            return START_NOT_STICKY;
        }
        if (intent.getIntExtra("type", 0) == 0) {
            // The loop walks a copy of the values, so the map can change while tasks are being
            // continued.
            for (Magazine magazine : new ArrayList<Magazine>(MagazineApplication.sMagazineMap.values())) {
                if (magazine.getCurrentOperateState() == 0) {
                    downloadManager.continueDoTask(magazine.getDownloadTask());
                }
            }
        } else {
            Magazine magazine = MagazineApplication.sMagazineMap.get(intent.getStringExtra("taskUrl"));
            if (magazine != null) {
                downloadManager.doTask(magazine.getDownloadTask());
            }
        }
        return START_NOT_STICKY;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        isRunning = false;
    }

    /**
     * Unzips the downloaded magazine into its folder off the main thread (operate state 1), then
     * keeps it as readable (2), or as not unzippable for lack of space (3).
     */
    private void unzip(final Magazine magazine) {
        magazine.setCurrentOperateState(1);
        notifyMagazine(magazine);
        new Thread(new Runnable() {
            @Override
            public void run() {
                File zip = magazine.getDownloadTask().getFilePath();
                File dir = new File(Env.unzipFilePath + magazine.getId() + "/");
                int state;
                try {
                    unzip(zip, dir);
                    state = 2;
                } catch (IOException e) {
                    e.printStackTrace();
                    // On failure the state is 3 when the disk under the unzip folder has less
                    // usable space than the zip file's size. Otherwise it is 0 and the task is set
                    // to state 6, and a magazine left at operate state 0 is one that a type 0
                    // start passes to continueDoTask.
                    state = dir.getParentFile().getUsableSpace() < zip.length() ? 3 : 0;
                }
                if (state != 0) {
                    // Only states 2 and 3 are written to the database; a failure for any other
                    // reason leaves no row.
                    MagazineDbService.getInstence(MagazineDownloadService.this).saveMagazineStatus(magazine.getUrl(), magazine.getId(), state);
                } else {
                    magazine.getDownloadTask().setTaskState(6);
                }
                final int result = state;
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        magazine.setCurrentOperateState(result);
                        notifyMagazine(magazine);
                    }
                });
            }
        }).start();
    }

    static void unzip(File zip, File dir) throws IOException {
        ZipFile zipFile = new ZipFile(zip);
        try {
            Enumeration<? extends ZipEntry> entries = zipFile.entries();
            while (entries.hasMoreElements()) {
                ZipEntry entry = entries.nextElement();
                File file = new File(dir, entry.getName());
                String root = dir.getCanonicalPath() + File.separator;
                // Each entry's canonical path must lie under the folder's canonical path. The
                // separator is appended to both, so a sibling folder named 12 is not taken as
                // being inside folder 1. One such entry throws and fails the whole unzip, and the
                // entries before it stay written.
                if (!(file.getCanonicalPath() + File.separator).startsWith(root)) {
                    throw new IOException("Entry outside folder: " + entry.getName());
                }
                if (entry.isDirectory()) {
                    file.mkdirs();
                    continue;
                }
                // Parent folders are made for file entries because an archive need not list its
                // directories before their files.
                file.getParentFile().mkdirs();
                InputStream in = zipFile.getInputStream(entry);
                OutputStream out = new FileOutputStream(file);
                try {
                    byte[] buffer = new byte[16 * 1024];
                    int n;
                    while ((n = in.read(buffer)) != -1) {
                        out.write(buffer, 0, n);
                    }
                } finally {
                    out.close();
                    in.close();
                }
            }
        } finally {
            zipFile.close();
        }
    }

    private void notifyMagazine(Magazine magazine) {
        Intent intent = new Intent("cn.com.fentara.magazine.magazinereceiver");
        // setPackage limits the broadcast to receivers in this app.
        intent.setPackage(getPackageName());
        intent.putExtra("action", "notifyMagazine");
        intent.putExtra("notifyMagazine", magazine);
        sendBroadcast(intent);
    }
}
