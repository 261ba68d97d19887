/*
 * Downloads one url into its file on a pool thread. If bytes are already held, it asks for the
 * rest with a Range request. Before posting each state or progress message to its listener, it
 * writes the state and progress to TaskLogService. The listener runs on the looper of the thread
 * that queued the task. While it handles a message, getTaskState returns that message's state, so
 * the handler and the IDownloadUpdate see the state as sent, not where the worker has since moved.
 * A pause set from another thread is kept because markRunning and setTaskState share the object
 * lock.
 */
package cn.com.fentara.magazine.multidownloader;

import android.content.Context;
import android.os.Looper;
import android.os.Message;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.Serializable;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.Callable;

/**
 * One file download, run by MultiDownLoader's pool. It goes on from the bytes already in its file,
 * keeps its state in TaskLogService and reports each step to its MultiDownLoaderListener (the
 * message types are the task states: 1 waiting, 2 begun, 3 running, 4 paused, 5 done, 6 failed;
 * 0 is not started). While a message is handled, its own state is the task's state there.
 */
public class DownloadTask implements Callable<String>, Serializable {
    private final String id;
    private final String url;
    private final File filePath;
    private String name;
    /**
     * One of the states 0 to 6 listed above, written only under the object lock.
     */
    private int taskState;
    private int percent;
    private long fileTotalSize;
    /**
     * Bytes already in the file and the offset the Range request starts from, so the appended
     * bytes line up only if it matches the file's length.
     */
    private long fileDownSize;
    private int speedByKb;
    private float speedByMb;
    private int overplusTimeBySec;
    private int overplusTimeByMin;

    /**
     * These are left null in a task read back from a serialized form.
     */
    private transient Context context;
    private transient DownloadManager downloadManager;
    private transient MultiDownLoaderListener multiDownLoaderListener;
    /** The state a message being handled tells of: the download may have gone on since it was sent. */
    private transient int delivering;

    /**
     * TaskLogService.queryTasks builds tasks with a null manager, so their messages reach no
     * IDownloadUpdate.
     */
    DownloadTask(Context context, DownloadManager downloadManager, String id, String url, File filePath) {
        this.context = context;
        this.downloadManager = downloadManager;
        this.id = id;
        this.url = url;
        this.filePath = filePath;
        this.name = filePath.getName();
    }

    @Override
    public String call() throws Exception {
        HttpURLConnection connection = null;
        try {
            // A file deleted since the log was written means starting again from byte 0.
            if (!filePath.exists()) {
                fileDownSize = 0;
            }
            connection = (HttpURLConnection) new URL(url).openConnection();
            // For example, 300000 bytes held sends "bytes=300000-".
            if (fileDownSize > 0) {
                connection.setRequestProperty("Range", "bytes=" + fileDownSize + "-");
            }
            int code = connection.getResponseCode();
            if (code != HttpURLConnection.HTTP_OK && code != HttpURLConnection.HTTP_PARTIAL) {
                throw new IOException("code:" + code);
            }
            // A server that ignores Range answers 200 with the whole file, so the file is
            // rewritten from the start instead of appended to.
            boolean append = code == HttpURLConnection.HTTP_PARTIAL;
            if (!append) {
                fileDownSize = 0;
            }
            int contentLength = connection.getContentLength();
            // A 206 length covers only the rest: 300000 held plus 700000 sent gives 1000000. An
            // unknown length (-1) gives 0, which keeps percent at 0 below.
            fileTotalSize = contentLength >= 0 ? fileDownSize + contentLength : 0;
            // The log is written before the message, so the log already matches the state the
            // handler sees.
            setTaskState(2);
            TaskLogService.getInstance(context).updateTaskState(this);
            send(2);

            filePath.getParentFile().mkdirs();
            InputStream in = connection.getInputStream();
            FileOutputStream out = new FileOutputStream(filePath, append);
            try {
                byte[] buffer = new byte[16 * 1024];
                long stepStart = System.currentTimeMillis();
                long stepBytes = 0;
                int n;
                while ((n = in.read(buffer)) != -1) {
                    // Checked once per chunk: an interrupt does not end a blocking socket read, so
                    // a pause or deletion takes effect when the next chunk arrives.
                    if (Thread.currentThread().isInterrupted()) {
                        return stop();
                    }
                    out.write(buffer, 0, n);
                    fileDownSize += n;
                    stepBytes += n;
                    long now = System.currentTimeMillis();
                    int newPercent = fileTotalSize > 0 ? (int) (fileDownSize * 100 / fileTotalSize) : 0;
                    // A step is reported at most once per whole percent, plus once a second, which
                    // keeps the message rate bounded on fast links.
                    if (newPercent != percent || now - stepStart >= 1000) {
                        // The floor of 1 ms avoids dividing by zero when a percent changes within
                        // the same millisecond.
                        measure(stepBytes, Math.max(1, now - stepStart));
                        stepStart = now;
                        stepBytes = 0;
                        percent = newPercent;
                        // False when state 4 was set from another thread; the worker then stops
                        // without writing 3 over the pause.
                        if (!markRunning()) {
                            return stop();
                        }
                        TaskLogService.getInstance(context).updateTaskState(this);
                        send(3);
                    }
                }
            } finally {
                out.close();
                in.close();
            }
            // An interrupt that lands after the last chunk still counts as a stop, not as done.
            if (Thread.currentThread().isInterrupted()) {
                return stop();
            }
            percent = 100;
            setTaskState(5);
            TaskLogService.getInstance(context).updateTaskState(this);
            send(5);
        } catch (IOException e) {
            // An I/O error raised after an interrupt is treated as a stop, not a failure.
            if (Thread.currentThread().isInterrupted()) {
                return stop();
            }
            setTaskState(6);
            TaskLogService.getInstance(context).updateTaskState(this);
            send(6);
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
        return url;
    }

    /**
     * The pool interrupted the task: a pause keeps what came so far, a deletion keeps nothing.
     */
    private String stop() {
        // Only a pause writes the log, with the bytes held so far; in any other state the row is
        // left as it was.
        if (taskState == 4) {
            TaskLogService.getInstance(context).updateTaskState(this);
        }
        return url;
    }

    private void measure(long bytes, long millis) {
        // Example: 512000 bytes in 1000 ms gives 500 KB/s and 0.49 MB/s. With 1024000 bytes left,
        // that is 1000 KB / 500 = 2 s and 0 min, since integer division truncates.
        speedByKb = (int) (bytes * 1000 / 1024 / millis);
        speedByMb = Math.round(speedByKb / 1024f * 100) / 100f;
        long left = fileTotalSize - fileDownSize;
        overplusTimeBySec = speedByKb > 0 && left > 0 ? (int) (left / 1024 / speedByKb) : 0;
        overplusTimeByMin = overplusTimeBySec / 60;
    }

    /**
     * Holding the same lock as setTaskState makes the check for 4 and the write of 3 one step.
     */
    private synchronized boolean markRunning() {
        if (taskState == 4) {
            return false;
        }
        taskState = 3;
        return true;
    }

    private void send(int what) {
        Message msg = Message.obtain();
        msg.what = what;
        // The handler gets the task itself, so it reads live sizes and speeds; only the state is
        // pinned by delivering.
        msg.obj = this;
        getMultiDownLoaderListener().sendMessage(msg);
    }

    /**
     * Made on first use, on the thread that queues the task (it has to have a Looper), and tells
     * the manager's IDownloadUpdate of each message after the listener's own callbacks.
     */
    public MultiDownLoaderListener getMultiDownLoaderListener() {
        if (multiDownLoaderListener == null) {
            multiDownLoaderListener = new MultiDownLoaderListener() {
                @Override
                public void handleMessage(Message msg) {
                    // The state is reset in finally so that a throwing callback does not leave a
                    // stale state behind.
                    delivering = msg.what;
                    try {
                        super.handleMessage(msg);
                        if (downloadManager != null && downloadManager.getDownloadUpdate() != null) {
                            downloadManager.getDownloadUpdate().onUpdate(DownloadTask.this);
                        }
                    } finally {
                        delivering = 0;
                    }
                }
            };
        }
        return multiDownLoaderListener;
    }

    public String getId() {
        return id;
    }

    public String getUrl() {
        return url;
    }

    public File getFilePath() {
        return filePath;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getTaskState() {
        // Off the listener's looper, as on the worker when it writes the log, the live state is
        // read. For example, a state-3 message handled after the worker reached 5 still reads 3.
        return delivering != 0 && Looper.myLooper() == multiDownLoaderListener.getLooper() ? delivering : taskState;
    }

    public synchronized void setTaskState(int taskState) {
        this.taskState = taskState;
    }

    public int getPercent() {
        return percent;
    }

    public void setPercent(int percent) {
        this.percent = percent;
    }

    public long getFileTotalSize() {
        return fileTotalSize;
    }

    void setFileTotalSize(long fileTotalSize) {
        this.fileTotalSize = fileTotalSize;
    }

    public long getFileDownSize() {
        return fileDownSize;
    }

    public void setFileDownSize(long fileDownSize) {
        this.fileDownSize = fileDownSize;
    }

    public int getSpeedByKb() {
        return speedByKb;
    }

    public float getSpeedByMb() {
        return speedByMb;
    }

    public int getOverplusTimeBySec() {
        return overplusTimeBySec;
    }

    public int getOverplusTimeByMin() {
        return overplusTimeByMin;
    }
}
