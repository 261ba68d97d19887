/*
 * Keeps the bookmark in a private shared preferences file named bookmark, reached through one
 * lazily built instance. Each setter writes one key with apply, so the write happens
 * asynchronously, and the getters fall back to "" or 0 when a key is missing.
 */
package cn.com.fentara.magazine.config;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The reading bookmark: the magazine, article and page the reader was last left at.
 */
public class Config {
    private static Config instence;
    private final SharedPreferences preferences;

    private Config(Context context) {
        // Taking the application context keeps the singleton from holding on to whichever activity
        // first asked for it.
        preferences = context.getApplicationContext().getSharedPreferences("bookmark", Context.MODE_PRIVATE);
    }

    public static synchronized Config getInstence(Context context) {
        if (instence == null) {
            instence = new Config(context);
        }
        return instence;
    }

    /** the magazine id of the bookmark, "" when there is none */
    public String getBookmarkByMagazineId() {
        return preferences.getString("magazineId", "");
    }

    public void setBookmarkByMagazineId(String magazineId) {
        preferences.edit().putString("magazineId", magazineId).apply();
    }

    public int getBookmarkByArticleNum() {
        return preferences.getInt("articleNum", 0);
    }

    public void setBookmarkByArticleNum(int articleNum) {
        preferences.edit().putInt("articleNum", articleNum).apply();
    }

    public int getBookmarkByArticlePageNum() {
        return preferences.getInt("articlePageNum", 0);
    }

    public void setBookmarkByArticlePageNum(int articlePageNum) {
        preferences.edit().putInt("articlePageNum", articlePageNum).apply();
    }

    public void cleanBookmark() {
        // Removes every key in the file, so all three getters then return their defaults.
        preferences.edit().clear().apply();
    }
}
