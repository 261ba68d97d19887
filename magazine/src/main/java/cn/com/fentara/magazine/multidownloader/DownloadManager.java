package cn.com.fentara.magazine.multidownloader;

import android.content.Context;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * A named download queue ("magazine", "apk") over a MultiDownLoader, with the IDownloadUpdate that
 * is told of its tasks' changes (the last one given replaces the earlier).
 */
public class DownloadManager {
    private static final Map<String, DownloadManager> managers = new HashMap<String, DownloadManager>();

    private final Context context;
    private final MultiDownLoader multiDownLoader;
    private IDownloadUpdate downloadUpdate;

    private DownloadManager(Context context, String key) {
        this.context = context.getApplicationContext();
        multiDownLoader = MultiDownLoader.getInstance(this.context, key, 2);
    }

    public static synchronized DownloadManager getDownloadManager(Context context, String key, IDownloadUpdate downloadUpdate) {
        DownloadManager manager = managers.get(key);
        if (manager == null) {
            manager = new DownloadManager(context, key);
            managers.put(key, manager);
        }
        if (downloadUpdate != null) {
            manager.downloadUpdate = downloadUpdate;
        }
        return manager;
    }

    IDownloadUpdate getDownloadUpdate() {
        return downloadUpdate;
    }

    /**
     * A task for url into file, with the state and progress its log holds.
     */
    public DownloadTask buildDownloadTask(String id, String url, File file) {
        DownloadTask task = new DownloadTask(context, this, id, url, file);
        TaskLogService log = getDownloadLogManager();
        task.setTaskState(log.getTaskState(url));
        task.setPercent(log.getTaskDownloadPercent(url));
        task.setFileDownSize(file.exists() ? log.getTaskProgress(task) : 0);
        task.setFileTotalSize(log.getTaskTotalSize(task));
        return task;
    }

    /**
     * Starts, pauses, goes on with or retries the task, by its state.
     */
    public void doTask(DownloadTask task) {
        multiDownLoader.doTask(task);
    }

    /**
     * Queues again a task that was waiting or running when the process ended, or that failed.
     */
    public void continueDoTask(DownloadTask task) {
        multiDownLoader.continueDoTask(task);
    }

    public void deleteTask(DownloadTask task, boolean isDelFile) {
        multiDownLoader.deleteTask(task, false, null);
        if (isDelFile) {
            task.getFilePath().delete();
        }
    }

    /**
     * Whether the url is queued or downloading.
     */
    public boolean isExsit(String url) {
        int state = getDownloadLogManager().getTaskState(url);
        return state == 1 || state == 2 || state == 3;
    }

    public TaskLogService getDownloadLogManager() {
        return TaskLogService.getInstance(context);
    }
}
