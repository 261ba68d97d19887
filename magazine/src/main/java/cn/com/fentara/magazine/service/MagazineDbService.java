/*
 * Keeps a SQLite table of magazines keyed by url, with an id, an operate state and the time the
 * row was last written. The single instance from getInstence saves a state with insert-or-replace,
 * and getMagazineStatus reads it back. The delete helpers list urls newest first by that time,
 * skip the first N and delete the rest one url at a time.
 */
package cn.com.fentara.magazine.service;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * The magazines on disk: one row per magazine url with its operate state (2 unzipped, 3 could not
 * be unzipped) and when it got there.
 */
public class MagazineDbService extends SQLiteOpenHelper {
    /**
     * Made on the first getInstence call and shared after that; it is built on the application
     * context, so it holds no shorter-lived context.
     */
    private static MagazineDbService instence;

    private MagazineDbService(Context context) {
        super(context.getApplicationContext(), "magazine.db", null, 1);
    }

    public static synchronized MagazineDbService getInstence(Context context) {
        if (instence == null) {
            instence = new MagazineDbService(context);
        }
        return instence;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE magazine (url TEXT PRIMARY KEY, id TEXT, status INTEGER, time INTEGER)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // A version change drops the table, so every stored state is lost and each magazine reads
        // as 0 until it is saved again.
        db.execSQL("DROP TABLE IF EXISTS magazine");
        onCreate(db);
    }

    public synchronized void saveMagazineStatus(String url, String id, int status) {
        ContentValues values = new ContentValues();
        values.put("url", url);
        values.put("id", id);
        values.put("status", status);
        values.put("time", System.currentTimeMillis());
        // A row with the same url is replaced, so each url keeps one row and its time becomes that
        // of the latest save.
        getWritableDatabase().insertWithOnConflict("magazine", null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    /** 0 when the magazine is not on disk */
    public int getMagazineStatus(String url) {
        Cursor c = getReadableDatabase().query("magazine", new String[]{"status"}, "url = ?", new String[]{url}, null, null, null);
        try {
            return c.moveToFirst() ? c.getInt(0) : 0;
        } finally {
            c.close();
        }
    }

    public synchronized void delMagazine(String url) {
        getWritableDatabase().delete("magazine", "url = ?", new String[]{url});
    }

    public void delMagazine(List<String> urls) {
        for (String url : urls) {
            delMagazine(url);
        }
    }

    /** removes every magazine and returns their urls */
    public List<String> delAllMagazine() {
        return delMagazineExceptLately(0);
    }

    /** removes all but the latest magazine and returns their urls */
    public List<String> delMagazineExceptLatelyOne() {
        return delMagazineExceptLately(1);
    }

    /** removes all but the three latest magazines and returns their urls */
    public List<String> delMagazineExceptLatelyThree() {
        return delMagazineExceptLately(3);
    }

    private List<String> delMagazineExceptLately(int keep) {
        List<String> urls = new ArrayList<String>();
        Cursor c = getReadableDatabase().query("magazine", new String[]{"url"}, null, null, null, null, "time DESC");
        try {
            // The cursor moves to the last kept row, and moveToNext then collects every row after
            // it. With 5 rows and keep 3 it stops on index 2 and collects indexes 3 and 4; with
            // fewer rows than keep, moveToPosition fails and nothing is deleted. keep 0 asks for
            // position -1, which fails but leaves the cursor before the first row, so the loop
            // takes every row.
            if (c.moveToPosition(keep - 1) || keep == 0) {
                while (c.moveToNext()) {
                    urls.add(c.getString(0));
                }
            }
        } finally {
            c.close();
        }
        // Rows are deleted only after the cursor is closed, each through the synchronized
        // single-url delete.
        delMagazine(urls);
        return urls;
    }
}
