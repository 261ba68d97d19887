package cn.com.fentara.magazine.multidownloader;

/**
 * Told of every state change and progress step of a DownloadManager's tasks.
 */
public interface IDownloadUpdate {
    void onUpdate(DownloadTask downloadTask);
}
