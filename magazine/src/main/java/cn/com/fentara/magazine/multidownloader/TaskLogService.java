/*
 * Keeps a single SQLite table, tasklog, with its primary key on url, so each url has at most one
 * row. A write replaces the whole row, and reads give 0 for a url with no row. updateTaskState
 * stores a snapshot of a task, the getters read single columns, and queryTasks rebuilds tasks from
 * the rows. Writes are synchronized on the single instance; reads are not.
 */
package cn.com.fentara.magazine.multidownloader;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * The download log: one row per task url with its state and progress, so downloads go on where
 * they stopped after the process ends.
 */
public class TaskLogService extends SQLiteOpenHelper {
    private static TaskLogService instance;
    private final Context context;

    private TaskLogService(Context context) {
        // Raising the version number runs onUpgrade, which discards every log.
        super(context.getApplicationContext(), "tasklog.db", null, 1);
        this.context = context.getApplicationContext();
    }

    public static synchronized TaskLogService getInstance(Context context) {
        if (instance == null) {
            instance = new TaskLogService(context);
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Because url is the key, a second task for the same url overwrites the first task's row,
        // even when the id or path differs.
        db.execSQL("CREATE TABLE tasklog (url TEXT PRIMARY KEY, id TEXT, path TEXT, state INTEGER,"
                + " percent INTEGER, downsize INTEGER, totalsize INTEGER)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // After the upgrade, every known url reads back as state 0.
        db.execSQL("DROP TABLE IF EXISTS tasklog");
        onCreate(db);
    }

    public synchronized void updateTaskState(DownloadTask task) {
        ContentValues values = new ContentValues();
        values.put("url", task.getUrl());
        values.put("id", task.getId());
        values.put("path", task.getFilePath().getAbsolutePath());
        // Read on the calling thread, so a worker writes its live state.
        values.put("state", task.getTaskState());
        values.put("percent", task.getPercent());
        values.put("downsize", task.getFileDownSize());
        values.put("totalsize", task.getFileTotalSize());
        // Inserts the row or, if the url already has one, replaces all of its columns.
        getWritableDatabase().insertWithOnConflict("tasklog", null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    public int getTaskState(DownloadTask task) {
        return getTaskState(task.getUrl());
    }

    /** 0 when the url has no log */
    public int getTaskState(String url) {
        return (int) queryLong(url, "state");
    }

    /** the bytes downloaded so far */
    public int getTaskProgress(DownloadTask task) {
        return (int) queryLong(task.getUrl(), "downsize");
    }

    public int getTaskDownloadPercent(String url) {
        return (int) queryLong(url, "percent");
    }

    public int getTaskTotalSize(DownloadTask task) {
        return (int) queryLong(task.getUrl(), "totalsize");
    }

    /**
     * Reads the column from the url's only row, or 0 when there is none.
     */
    long queryLong(String url, String column) {
        Cursor c = getReadableDatabase().query("tasklog", new String[]{column}, "url = ?", new String[]{url}, null, null, null);
        try {
            return c.moveToFirst() ? c.getLong(0) : 0;
        } finally {
            c.close();
        }
    }

    /**
     * True for a row in any state, unlike DownloadManager.isExsit, which counts only states 1 to
     * 3.
     */
    public boolean isExist(DownloadTask task) {
        Cursor c = getReadableDatabase().query("tasklog", new String[]{"url"}, "url = ?", new String[]{task.getUrl()}, null, null, null);
        try {
            return c.moveToFirst();
        } finally {
            c.close();
        }
    }

    public List<DownloadTask> getAllTask() {
        return queryTasks(null, null);
    }

    public List<DownloadTask> getAllOverTask() {
        // SQLite applies the column's integer affinity to the bound text "5", so it matches the
        // stored number 5, the done state.
        return queryTasks("state = ?", new String[]{"5"});
    }

    private List<DownloadTask> queryTasks(String where, String[] args) {
        List<DownloadTask> list = new ArrayList<DownloadTask>();
        Cursor c = getReadableDatabase().query("tasklog", new String[]{"id", "url", "path", "state", "percent", "downsize", "totalsize"},
                where, args, null, null, null);
        try {
            while (c.moveToNext()) {
                // Tasks rebuilt here have no manager, so they report to no IDownloadUpdate.
                DownloadTask task = new DownloadTask(context, null, c.getString(0), c.getString(1), new File(c.getString(2)));
                task.setTaskState(c.getInt(3));
                task.setPercent(c.getInt(4));
                task.setFileDownSize(c.getLong(5));
                task.setFileTotalSize(c.getLong(6));
                list.add(task);
            }
        } finally {
            c.close();
        }
        return list;
    }

    public void deleteTaskLog(DownloadTask task) {
        deleteTaskLog(task.getUrl());
    }

    public synchronized void deleteTaskLog(String url) {
        getWritableDatabase().delete("tasklog", "url = ?", new String[]{url});
    }

    /**
     * Each url is deleted by its own statement, under the lock for that call only.
     */
    public void deleteTaskLog(List<String> urls) {
        for (String url : urls) {
            deleteTaskLog(url);
        }
    }

    public synchronized void deleteAllTask() {
        getWritableDatabase().delete("tasklog", null, null);
    }

    public synchronized void deleteAllOverTask() {
        getWritableDatabase().delete("tasklog", "state = ?", new String[]{"5"});
    }

    public synchronized void deleteAllNotOverTask() {
        // Removes every unfinished log, including waiting, paused and failed ones.
        getWritableDatabase().delete("tasklog", "state != ?", new String[]{"5"});
    }
}
